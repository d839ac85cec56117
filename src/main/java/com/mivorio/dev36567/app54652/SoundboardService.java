/*
 * Soundboard variant of AudioService that supplies its own player type codes and soundboard action
 * strings, and routes each incoming start intent by action to the inherited request handlers. A
 * play request while a sound is already playing rewinds it to the start before the base play
 * handling runs. Audio focus is requested as transient with ducking allowed. Once the player is
 * prepared, the state becomes Playing, the status text is updated and playback starts.
 */
package com.mivorio.dev36567.app54652;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

public class SoundboardService extends AudioService {
    // The tag we put on debug messages
    final static String TAG = "SoundboardService";

	@Override
	final int getPlayerType() {
		return 1;
	}

	@Override
	final int getAltPlayerType() {
		return 2;
	}
	
	@Override
	public final String getPlayAction() {
		Log.v(TAG, "Soundboard service getPlayAction");
		// Each getter logs and returns a fixed action string that onStartCommand matches exactly.
		return "com.mivorio.dev36567.app54652.soundboard.action.PLAY";
	}
	
	@Override
	public final String getPauseAction() {
		Log.v(TAG, "Soundboard service getPauseAction");
		return "com.mivorio.dev36567.app54652.soundboard.action.PAUSE";
	}
	
	@Override
	public final String getStopAction() {
		Log.v(TAG, "Soundboard service getStopAction");
		return "com.mivorio.dev36567.app54652.soundboard.action.STOP";
	}
	
	@Override
	public final String getSkipAction() {
		Log.v(TAG, "Soundboard service getSkipAction");
		return "com.mivorio.dev36567.app54652.soundboard.action.SKIP";
	}
	
	@Override
	public final String getRewindAction() {
		Log.v(TAG, "Soundboard service getRewindAction");
		return "com.mivorio.dev36567.app54652.soundboard.action.REWIND";
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();
		// An action matching none of these branches is ignored; only the URL action hands the
		// intent itself to its handler.
		if (action.equals("com.mivorio.dev36567.app54652.soundboard.action.PLAY")) {
			processPlayRequest();
		} else if (action.equals("com.mivorio.dev36567.app54652.soundboard.action.PAUSE")) {
			processPauseRequest();
		} else if (action.equals("com.mivorio.dev36567.app54652.soundboard.action.SKIP")) {
			processSkipRequest();
		} else if (action.equals("com.mivorio.dev36567.app54652.soundboard.action.STOP")) {
			processStopRequest();
		} else if (action.equals("com.mivorio.dev36567.app54652.soundboard.action.REWIND")) {
			processRewindRequest();
		} else if (action.equals("com.mivorio.dev36567.app54652.soundboard.action.URL")) {
			processUrlRequest(intent);
		}
		return START_NOT_STICKY; // Means we started the service, but don't want
									// it to
									// restart in case it's killed.
	}
	
    @Override
    public IBinder onBind(Intent intent) {
    	// Each bind gets a new binder that wraps this service.
    	return new WeakBinder(this);
    }

    /** Called for a play request. If a sound is already playing,
     * it is restarted from the beginning.
     */
    @Override
    final void processPlayRequest() 
    {
    	Log.v(TAG, "processPlayRequest()");

    	// Only used when we're already playing
        if (playerState == PlayerState.Playing && mediaPlayer != null)
        	mediaPlayer.seekTo(0);
                
    	// Runs after the seek, so the base play handling finds the player already at position 0.
    	super.processPlayRequest();
    }
    
    /** Requests audio focus if we don't hold it yet.
     */
    @Override
    final void tryToGetAudioFocus() 
    {
    	Log.v(TAG, "tryToGetAudioFocus()");

    	// Skipped if focus is already held or there is no helper; the state changes only when the
    	// request succeeds.
    	if (audioFocus != AudioFocusState.Focused && audioFocusHelper != null && audioFocusHelper.requestFocus(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)) {
            audioFocus = AudioFocusState.Focused;
    	}
    }
    
	@Override
	public void onPrepared(MediaPlayer player) {
		// State and status text are updated before startPlayback runs.
		setState(PlayerState.Playing);
		setStatusText(getTrackTitle() + " (playing)");
    	startPlayback();
	}
}
