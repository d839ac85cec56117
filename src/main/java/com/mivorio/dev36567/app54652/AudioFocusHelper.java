/*
 * Wraps AudioManager focus requests for the music stream and passes platform focus changes on to
 * an AudioFocusCallback. The helper registers itself as the listener on request and passes itself
 * again on abandon, so one instance must make both calls.
 */
package com.mivorio.dev36567.app54652;

import android.content.Context;
import android.media.AudioManager;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    AudioManager audioManager;
    AudioFocusCallback callback;

    public AudioFocusHelper(Context context, AudioFocusCallback callback) {
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        this.callback = callback;
    }

    public final boolean requestFocus(int durationHint){
        // True only when focus is granted at once; durationHint goes straight to the platform,
        // e.g. AudioManager.AUDIOFOCUS_GAIN.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, durationHint);
    }

    public final boolean abandonFocus(){
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this);
    }

    @Override
    public final void onAudioFocusChange(int focusChange){
        // A null callback drops every change, and codes other than the four handled are ignored.
        if(callback != null){
            switch (focusChange){
                case AudioManager.AUDIOFOCUS_GAIN:
                    callback.onFocusGained();
                    break;

                // Only this loss passes true, letting the callback keep playing at lower volume;
                // full and transient losses both pass false.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    callback.onFocusLost(true);
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    callback.onFocusLost(false);
                    break;
            }
        }
    }
}
