package com.mivorio.dev36567.app54652;

final class ProgressUpdater implements Runnable {
	final Audio6771 owner;

	ProgressUpdater(Audio6771 owner) {
		this.owner = owner;
	}

	// Measure the current position and display it.
	@Override
	public final void run() {
		// Reschedules owner.progressRunnable every 1000 ms only while playing, so the loop ends
		// when playback stops.
		if ((owner.seekBar != null) && (owner.audioService != null)) {
			final int position = owner.audioService.getCurrentPosition();

			// -1 means no position is available. The bar is still set to -1 and the time shows
			// 0:00.
			if (position != -1) {
				owner.seekBar.setProgress(position);
				owner.setCurrentTime(Audio6771.formatTime(position));
			} else {
				owner.seekBar.setProgress(position);
				owner.setCurrentTime("0:00");
			}

			// If we're playing, update the seek bar every second.
			if (owner.audioService.isPlaying())
				owner.seekBar.postDelayed(owner.progressRunnable, 1000);
		}
	}
}
