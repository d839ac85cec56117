/*
 * Links a bound AudioService back to Audio6771. On connect it stores the service, marks it bound,
 * updates progress and paused controls, reconciles playlists and refreshes playback state. On
 * disconnect it only clears the bound flag.
 */
package com.mivorio.dev36567.app54652;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection implements ServiceConnection {
	final Audio6771 owner;

	AudioServiceConnection(Audio6771 owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceConnected(ComponentName comp, IBinder binder) {
		// The binder is cast to WeakBinder, so binding any other binder type throws
		// ClassCastException.
		owner.audioService = (AudioService) ((WeakBinder) binder).getReference();
		owner.serviceBound = true;
		owner.updateProgress();

		if ((owner.audioService != null) && (owner.audioService.playerState == PlayerState.Paused)) {
			owner.showPausedControls();
		}

		if (owner.playlist != null) {
			PlaylistManager currentPlaylist = owner.audioService.getPlaylist();
			// If the service has no tracks, it takes the activity's playlist. If the two differ,
			// the service's playlist wins and the adapter is repointed.
			if ((currentPlaylist == null) || (currentPlaylist.getTrackCount() == 0)) {
				// The service hasn't loaded a playlist. Feed it this one.
				owner.audioService.setPlaylist(owner.playlist);
			} else if (owner.playlist.differsFrom(currentPlaylist)) {
				// Use the service's playlist and refresh the list.
				owner.playlist = currentPlaylist;
				((PlaylistAdapter) owner.getListAdapter()).setPlaylist(currentPlaylist);
			}
		}

		owner.refreshPlaybackState();
	}

	@Override
	public final void onServiceDisconnected(ComponentName comp) {
		// The audioService reference is left as it was.
		owner.serviceBound = false;
	}
}
