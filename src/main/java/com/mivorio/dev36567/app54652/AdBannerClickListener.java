package com.mivorio.dev36567.app54652;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;

// Switches a container view from the ad to the banner, and opens the website
// when the banner is clicked.
public final class AdBannerClickListener implements View.OnClickListener, com.google.ads.b {
	/**
	 * A weak reference keeps this listener, once registered on the AdView, from holding the
	 * container alive.
	 */
	final WeakReference<View> viewRef;
	final int bannerId;
	final int adViewId;

	public AdBannerClickListener(View containerView) {
		viewRef = new WeakReference<View>(containerView);
		this.bannerId = R.id.mivorio_ad;
		this.adViewId = R.id.adView;
	}

	/**
	 * Hides the AdView and shows the banner in its place, wiring this listener to the banner's
	 * clicks.
	 */
	@Override
	public final void a() {
		if (viewRef != null) {
			final View adRoot = viewRef.get();
			// Does nothing once the container has been collected.
			if (adRoot != null) {
				// This is the AdMob view.
				final View mainAdView = adRoot.findViewById(adViewId);
				if (mainAdView != null)
					mainAdView.setVisibility(View.GONE);

				// This is the banner view.
				final View mivorioBanner = adRoot.findViewById(bannerId);
				if (mivorioBanner != null) {
					mivorioBanner.setVisibility(View.VISIBLE);
					mivorioBanner.setOnClickListener(this);
				}
			}
		}
	}

	@Override
	public final void onClick(View view) {
		final Context context = view.getContext();
		if (context != null) {
			try {
				// If no browser activity exists, a toast is shown instead of the exception
				// propagating.
				IntentLauncher.openInBrowser(context, "http://www.appbuilder.example");
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, "Error loading URL", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
