/*
 * Runs one MediaPlayer for the app. Intents sent to onStartCommand ask for play, pause, skip,
 * rewind, stop or a state refresh, and the player's prepared, completion and error callbacks
 * decide what happens next. Which track plays is delegated to a PlaylistManager attached through
 * setPlaylist; without one there is nothing to play. Every state change goes through setState,
 * which mirrors it into the playlist and broadcasts it, while setStatusText keeps the service in
 * the foreground. The audio focus held in audioFocus decides, in startPlayback, whether the player
 * runs at full volume, ducked, or paused.
 */
package com.mivorio.dev36567.app54652;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import java.io.IOException;

/**
 * Plays the playlist's tracks from their asset files, or the address of a URL request, and
 * broadcasts its state. Each action string returned by the getters below is matched again,
 * literally, in onStartCommand.
 */
@SuppressWarnings("deprecation")
public class AudioService extends Service implements AudioFocusCallback, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	/** The volume while another sound may duck this one. */
	static final float DUCK_VOLUME = 0.1f;

	/**
	 * Written only through setState, which also copies it into the playlist.
	 */
	PlayerState playerState = PlayerState.Stopped;

	/**
	 * Null until createPlayer first runs and again after releasePlayer. Calls that use it
	 * directly, such as pause and start, run only in the Playing or Paused states, where it
	 * exists.
	 */
	MediaPlayer mediaPlayer;

	/**
	 * Starts without focus, so startPlayback keeps the player silent until a focus request
	 * succeeds.
	 */
	AudioFocusState audioFocus = AudioFocusState.NoFocusNoDuck;

	/**
	 * Made in onCreate; the null checks before its use cover calls that come before that.
	 */
	AudioFocusHelper audioFocusHelper;

	/**
	 * Attached from outside through setPlaylist. While it is null, skip and rewind do nothing and
	 * playCurrentTrack finds no track.
	 */
	PlaylistManager playlist;

	/** The track the player holds; null for none and for an address. */
	private AudioItem loadedTrack;

	/** The address a URL request plays; null while playing tracks. */
	private String url;

	/** The player type broadcast with the states of tracks; Audio6771 follows type 0. */
	int getPlayerType() {
		return 0;
	}

	/** The player type broadcast while a URL request's address plays. */
	int getAltPlayerType() {
		return 3;
	}

	public String getPlayAction() {
		return "com.mivorio.dev36567.app54652.action.PLAY";
	}

	public String getPauseAction() {
		return "com.mivorio.dev36567.app54652.action.PAUSE";
	}

	public String getStopAction() {
		return "com.mivorio.dev36567.app54652.action.STOP";
	}

	public String getSkipAction() {
		return "com.mivorio.dev36567.app54652.action.SKIP";
	}

	public String getRewindAction() {
		return "com.mivorio.dev36567.app54652.action.REWIND";
	}

	public String getUpdateAction() {
		return "com.mivorio.dev36567.app54652.action.UPDATE";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		audioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);
	}

	/**
	 * Needs a non-null intent with a non-null action. UPDATE broadcasts the current state again.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without an action the equals calls below would fail, which is why the action must be
		// set.
		String action = intent.getAction();
		if (action.equals("com.mivorio.dev36567.app54652.action.PLAY")) {
			processPlayRequest();
		} else if (action.equals("com.mivorio.dev36567.app54652.action.PAUSE")) {
			processPauseRequest();
		} else if (action.equals("com.mivorio.dev36567.app54652.action.SKIP")) {
			processSkipRequest();
		} else if (action.equals("com.mivorio.dev36567.app54652.action.STOP")) {
			processStopRequest();
		} else if (action.equals("com.mivorio.dev36567.app54652.action.REWIND")) {
			processRewindRequest();
		} else if (action.equals("com.mivorio.dev36567.app54652.action.UPDATE")) {
			// Sending the current state again also rebroadcasts it and reapplies it to the
			// playlist, so a listener that started late can catch up.
			setState(playerState);
		}
		// If the system kills the service, it is not restarted with a null intent, which
		// onStartCommand could not handle.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new WeakBinder(this);
	}

	@Override
	public void onDestroy() {
		// The player is released before the service is torn down, so no native player outlives it.
		releasePlayer();
		super.onDestroy();
	}

	/** Plays the current track, or resumes it where a pause left it. */
	void processPlayRequest() {
		tryToGetAudioFocus();
		// The reference check catches a track change made while paused or playing, for example a
		// skip in the list, and loads the new track. On the same track, Paused resumes, while
		// Playing or Preparing only repeats the focus request.
		if (playerState == PlayerState.Stopped || getCurrentTrack() != loadedTrack) {
			playCurrentTrack();
		} else if (playerState == PlayerState.Paused) {
			setState(PlayerState.Playing);
			setStatusText(getTrackTitle() + " (playing)");
			startPlayback();
		}
	}

	void processPauseRequest() {
		if (playerState == PlayerState.Playing) {
			// A player that is still Preparing is not paused.
			mediaPlayer.pause();
			setState(PlayerState.Paused);
			setStatusText(getTrackTitle() + " (paused)");
		}
	}

	/** Plays the next track by the playlist's play order and repeat mode. */
	void processSkipRequest() {
		// nextTrack returning false, for example at the end without repeat, leaves the current
		// playback as it is.
		if (playlist != null && playlist.nextTrack())
			playCurrentTrack();
	}

	/** Plays the previous track by the playlist's play order and repeat mode. */
	void processRewindRequest() {
		if (playlist != null && playlist.previousTrack())
			playCurrentTrack();
	}

	/** Lets the player and audio focus go and stops the service. */
	void processStopRequest() {
		// The state is broadcast before releasePlayer clears url, so stopping an address still
		// reports getAltPlayerType, 3.
		setState(PlayerState.Stopped);
		releasePlayer();
		// Focus is only given up when it is held, and the field is reset only when the release
		// succeeds.
		if (audioFocus == AudioFocusState.Focused && audioFocusHelper != null && audioFocusHelper.abandonFocus())
			audioFocus = AudioFocusState.NoFocusNoDuck;
		// Removes the notification that setStatusText put up with startForeground.
		stopForeground(true);
		stopSelf();
	}

	/** Plays the address in the intent's data. */
	void processUrlRequest(Intent intent) {
		try {
			// Passing the address as url to prepare makes the broadcasts for this playback carry
			// the alternate player type.
			createPlayer();
			mediaPlayer.setDataSource(intent.getDataString());
			prepare(intent.getDataString(), null);
		} catch (IOException e) {
			playFailed();
		}
	}

	/** Requests audio focus if we don't hold it yet. */
	void tryToGetAudioFocus() {
		// A refused request leaves audioFocus as it was, so playback may stay paused or ducked.
		if (audioFocus != AudioFocusState.Focused && audioFocusHelper != null && audioFocusHelper.requestFocus(AudioManager.AUDIOFOCUS_GAIN))
			audioFocus = AudioFocusState.Focused;
	}

	/** Loads the playlist's current track, or its first by play order when it has none. */
	void playCurrentTrack() {
		// With no track chosen yet, nextTrack picks the first one. With an empty playlist track
		// stays null below, nothing loads and the state does not change.
		if (playlist != null && playlist.getCurrentTrack() == null)
			playlist.nextTrack();
		AudioItem track = getCurrentTrack();
		if (track != null) {
			try {
				// A missing asset, or one that cannot be opened as a descriptor, throws an
				// IOException and ends in playFailed.
				AssetFileDescriptor fd = getAssets().openFd(track.getFile());
				createPlayer();
				mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				// The descriptor may be closed once setDataSource has returned.
				fd.close();
				prepare(null, track);
			} catch (IOException e) {
				playFailed();
			}
		}
	}

	/** Makes the player on first use and resets it after. */
	private void createPlayer() {
		// reset brings a used player back to its idle state, which setDataSource requires; the
		// listeners set on first creation stay attached.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
		} else
			mediaPlayer.reset();
	}

	/** Prepares the player set with a source; onPrepared starts it. */
	private void prepare(String url, AudioItem track) {
		// Both are set before setState and setStatusText so the Preparing broadcast has the right
		// player type and the notification the right title.
		this.url = url;
		loadedTrack = track;
		tryToGetAudioFocus();
		setState(PlayerState.Preparing);
		setStatusText(getTrackTitle() + " (loading)");
		// Returns at once; either onPrepared or onError follows later.
		mediaPlayer.prepareAsync();
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Clearing these makes the next play request load fresh, and getTrackTitle falls back to
		// the playlist.
		loadedTrack = null;
		url = null;
	}

	private void playFailed() {
		// The ERROR event always carries position 0.
		sendEvent("ERROR", 0);
		processStopRequest();
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		setState(PlayerState.Playing);
		setStatusText(getTrackTitle() + " (playing)");
		startPlayback();
	}

	/**
	 * At a track's end ONE_TRACK plays it again and automatic advance moves on by the play order,
	 * wrapping round only for ALL_TRACKS; otherwise playback stops.
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		// An address never repeats or advances. For tracks, ONE_TRACK replays at once without
		// asking the playlist. Otherwise nextTrack is called only in AUTOMATIC mode, and a false
		// result stops playback.
		if (url == null && playlist != null && (playlist.getRepeatMode() == RepeatMode.ONE_TRACK
				|| playlist.getAdvanceMode() == AdvanceMode.AUTOMATIC && playlist.nextTrack()))
			playCurrentTrack();
		else
			processStopRequest();
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		playFailed();
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	/** Starts or resumes the player at the volume audio focus allows; without focus it pauses. */
	void startPlayback() {
		// Without focus the player is paused but playerState stays Playing, so onFocusGained can
		// start it again.
		if (audioFocus == AudioFocusState.NoFocusNoDuck) {
			if (mediaPlayer.isPlaying())
				mediaPlayer.pause();
			return;
		}
		// When ducking, both channels are set to 0.1; otherwise both are set to 1.0.
		float volume = audioFocus == AudioFocusState.NoFocusCanDuck ? DUCK_VOLUME : 1.0f;
		mediaPlayer.setVolume(volume, volume);
		if (!mediaPlayer.isPlaying())
			mediaPlayer.start();
	}

	@Override
	public void onFocusGained() {
		audioFocus = AudioFocusState.Focused;
		// A Paused or Stopped player is left alone; only one meant to be playing is restarted.
		if (playerState == PlayerState.Playing)
			startPlayback();
	}

	@Override
	public void onFocusLost(boolean canDuck) {
		audioFocus = canDuck ? AudioFocusState.NoFocusCanDuck : AudioFocusState.NoFocusNoDuck;
		if (playerState == PlayerState.Playing)
			startPlayback();
	}

	/** Keeps the state, also in the playlist, and broadcasts it with the player type. */
	void setState(PlayerState state) {
		playerState = state;
		if (playlist != null)
			playlist.setPlayerState(state);
		Intent intent = new Intent("com.mivorio.dev36567.app54652.action.STATE_CHANGED");
		intent.putExtra("STATE", state.name());
		// Tracks report type 0 and an address reports type 3.
		intent.putExtra("PLAYERTYPE", url == null ? getPlayerType() : getAltPlayerType());
		sendBroadcast(intent);
	}

	private void sendEvent(String event, int position) {
		Intent intent = new Intent("com.mivorio.dev36567.app54652.action.EVENT");
		intent.putExtra("EVENT", event);
		// Milliseconds for POSITION_CHANGED, and 0 for ERROR.
		intent.putExtra("POSITION", position);
		sendBroadcast(intent);
	}

	/** Shows the text in the service's ongoing notification. */
	void setStatusText(String text) {
		Notification.Builder builder;
		// The channel is created on every call; asking again for the same id does not add a second
		// channel.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel("playback", getString(R.string.audio_notification_channel), NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, "playback");
		} else
			builder = new Notification.Builder(this);
		builder.setSmallIcon(android.R.drawable.ic_media_play).setContentTitle(getString(R.string.app_name)).setContentText(text).setOngoing(true);
		// Id 1 is used every time, so each status replaces the one before instead of stacking.
		startForeground(1, builder.build());
	}

	public PlaylistManager getPlaylist() {
		return playlist;
	}

	public void setPlaylist(PlaylistManager playlist) {
		this.playlist = playlist;
	}

	public PlayOrder getPlayOrder() {
		// Without a playlist these report SEQUENTIAL and OFF, and the setters do nothing.
		return playlist != null ? playlist.getPlayOrder() : PlayOrder.SEQUENTIAL;
	}

	public void setPlayOrder(PlayOrder playOrder) {
		if (playlist != null)
			playlist.setPlayOrder(playOrder);
	}

	public RepeatMode getRepeatMode() {
		return playlist != null ? playlist.getRepeatMode() : RepeatMode.OFF;
	}

	public void setRepeatMode(RepeatMode repeatMode) {
		if (playlist != null)
			playlist.setRepeatMode(repeatMode);
	}

	public boolean hasTrack() {
		return getCurrentTrack() != null;
	}

	/** The playlist's current track, or null. */
	public AudioItem getCurrentTrack() {
		return playlist != null ? playlist.getCurrentTrack() : null;
	}

	/** The address being played, else the current track's title, else "No Track". */
	public String getTrackTitle() {
		if (url != null)
			return url;
		AudioItem track = getCurrentTrack();
		return track != null ? track.getTitle() : "No Track";
	}

	/** Milliseconds, or -1 when no track is playing or paused. */
	public int getDuration() {
		// In Stopped or Preparing this returns -1 and never touches the player, which may be null
		// or not yet ready.
		return isLoaded() ? mediaPlayer.getDuration() : -1;
	}

	/** Milliseconds, or -1 when no track is playing or paused. */
	public int getCurrentPosition() {
		return isLoaded() ? mediaPlayer.getCurrentPosition() : -1;
	}

	public boolean isPlaying() {
		return playerState == PlayerState.Playing;
	}

	/** Moves a playing or paused track to position ms and broadcasts the new position. */
	public void seekTo(int position) {
		if (isLoaded()) {
			// The position is not clamped here; the broadcast carries the requested value.
			mediaPlayer.seekTo(position);
			sendEvent("POSITION_CHANGED", position);
		}
	}

	private boolean isLoaded() {
		return playerState == PlayerState.Playing || playerState == PlayerState.Paused;
	}
}
