package com.mivorio.dev36567.app54652;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.ads.AdView;

import java.util.Random;

// Convenience methods to make monetization easier.
public final class AdHelper {
	private static boolean testMode = false;

	// Create and return a layout for displaying ads.
	public static View inflateAdView(LayoutInflater inflater) {
		int layout;
		if (testMode && new Random().nextInt(100) < 0) {
			// Enable this in test mode.
			layout = R.layout.ad_mob_user;
		} else {
			// Default layout.
			layout = R.layout.ad_mob_mivorio;
		}

		// Inflate the layout.
		final View adView = inflater.inflate(layout, null);

		// Attach the listener that switches from the ad to the banner.
		if (adView != null) {
			// If the layout has no R.id.adView, no listener is attached and the view is returned
			// unchanged.
			final AdView mainAdView = (AdView) adView.findViewById(R.id.adView);
			if (mainAdView != null)
				mainAdView.a(new AdBannerClickListener(adView));
		}

		return adView;
	}

	// Initializes an ad request with the appropriate testing keys.
	public static com.google.ads.c createAdRequest() {
		final com.google.ads.c request = new com.google.ads.c();
		request.b(com.google.ads.c.a);

		request.b("C39203941AC786B976B85F06ACEB89BE");
		request.b("5444FE11789FF7333B9F56DB9EC0C446");
		request.b("390628E1FDFD79E35567637E2603A8EB");

		return request;
	}

	// This method returns true if the screen is short enough that we want to
	// remove the ad.
	final static boolean isSmallScreen(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The threshold is in raw pixels, not dp, so the outcome depends on screen density as well
		// as physical size.
		return metrics.heightPixels <= 500;
	}

	// Ads must be displayed some number of milliseconds before they should be
	// displayed
	// again. Return that delay here.
	final static int getAdDelay() {
		// 20 * 1000 ms = 20 seconds.
		return 20 * 1000;
	}

	/**
	 * After delayTime ms, slides the view down by its own height (toY 1.0 relative to self) over
	 * 500 ms.
	 */
	final static void scheduleSlideIn(View adTrayView, int delayTime) {
		// The Handler binds to the calling thread's looper, so this must be called on a thread
		// that has one, normally the UI thread.
		final Handler h = new Handler();
		TranslateAnimation slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);

		slideInAnimation.setDuration(500);
		slideInAnimation.setInterpolator(new AccelerateInterpolator(1.0f));
		slideInAnimation.setAnimationListener(new HideOnAnimationEnd(adTrayView));

		// The starter holds the view weakly, so a view gone before the delay ends is skipped
		// rather than kept alive.
		h.postDelayed(new DelayedAnimationStarter(adTrayView, slideInAnimation), delayTime);
	}
}
