/*
 * Each run flips the current-time view between visible and invisible, so posting it repeatedly
 * makes the view blink.
 */
package com.mivorio.dev36567.app54652;

import android.view.View;

final class PlaybackIndicatorBlinker implements Runnable {
	final Audio6771 owner;

	PlaybackIndicatorBlinker(Audio6771 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.currentTimeView != null) {
			if (owner.blinkVisible)
				owner.currentTimeView.setVisibility(View.VISIBLE);
			else
				owner.currentTimeView.setVisibility(View.INVISIBLE);

			// The flag flips only while the view exists.
			owner.blinkVisible = !owner.blinkVisible;
		}
	}
}
