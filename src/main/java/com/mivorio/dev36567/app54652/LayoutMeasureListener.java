/*
 * A global-layout listener that estimates how many list rows are visible and shows the
 * go-to-bottom control for long playlists.
 */
package com.mivorio.dev36567.app54652;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

final class LayoutMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final Audio6771 owner;

	LayoutMeasureListener(Audio6771 owner) {
		this.owner = owner;
	}

	// Calculate whether the auto-scroll-to-bottom button should be shown or
	// not.
	@Override
	public final void onGlobalLayout() {
		DisplayMetrics dm = new DisplayMetrics();
		if (owner.playlist != null) {
			owner.getWindowManager().getDefaultDisplay().getMetrics(dm);
			TypedValue value = new TypedValue();
			owner.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true);
			// Converts the theme's preferred item height to pixels for the current display.
			int itemHeight = (int) value.getDimension(dm);
			if (itemHeight > 0) {
				int height = owner.getListView().getMeasuredHeight();
				int rows = height / itemHeight;
				// Example: a 600px list with 96px items gives 6 rows, so more than 9 tracks are
				// needed; 10 tracks show the control.
				if ((owner.playlist.getTrackCount() > 5) && (owner.playlist.getTrackCount() > rows * 1.5))
					owner.showGotoBottom();
			}
			ViewTreeObserver obs = owner.getListView().getViewTreeObserver();
			// The listener removes itself only once a playlist exists, so before that it runs on
			// every layout pass.
			obs.removeGlobalOnLayoutListener(this);
		}
	}
}
