/*
 * Sends user drags of the seek bar to AudioService and updates the time label to match.
 */
package com.mivorio.dev36567.app54652;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final Audio6771 owner;

	SeekBarListener(Audio6771 owner) {
		this.owner = owner;
	}

	// Respond to SeekBar events by updating the time display.
	@Override
	public final void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
		// Calls to setProgress from code arrive with fromUser false and are ignored, so progress
		// updates never trigger seeks.
		if (fromUser && (owner.audioService != null)) {
			owner.audioService.seekTo(progress);
			owner.setCurrentTime(Audio6771.formatTime(progress));
		}
	}

	// Ignore these events.
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
