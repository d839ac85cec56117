/*
 * Robolectric tests that drive the Audio6771 screen against a real AudioService, and also exercise
 * SoundboardService, PlaylistManager, PeriodicTask and formatTime directly. setUp maps each asset
 * clip's data source to its track number and a fixed duration, and the media info provider records
 * the last source opened, so playingTrack tells which track the player loaded. open binds each
 * activity to one service instance kept for the whole test, and deliver hands every queued service
 * intent to onStartCommand by hand. Time moves only through idle and play, so asserted positions
 * are played milliseconds within FRAMES.
 */
package com.mivorio.dev36567.app54652;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Audio6771Test {
	/** Drawing frames moves the clock on a little beyond what a test plays. */
	private static final int FRAMES = 50;

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Keyed by DataSource, so the lookup depends on the key built in setUp being equal to the one
	 * the player builds.
	 */
	private final Map<DataSource, Integer> trackOfSource = new HashMap<>();
	/**
	 * Last source the player asked about, set from inside the media info provider.
	 */
	private DataSource loaded;
	/**
	 * Created on the first open and reused by later ones, so a second screen talks to the same
	 * service state.
	 */
	private AudioService service;

	@Before
	public void setUp() throws IOException {
		// The player tells the asset clips apart by their offset in the package; each lasts as long
		// as its clip (1.0 s, 1.2 s ... 2.0 s), any other address 3 s.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		String[] files = app.getResources().getStringArray(R.array.Audio6771_track_files);
		for (int i = 0; i < files.length; i++) {
			AssetFileDescriptor fd = app.getAssets().openFd(files[i]);
			// Built from the same descriptor, offset and length the player will use, so the
			// player's source equals this key.
			trackOfSource.put(DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()), i);
			fd.close();
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			loaded = source;
			Integer track = trackOfSource.get(source);
			// Example: track 5 lasts 1000 + 200 * 5 = 2000 ms and track 2 lasts 1400 ms. The 0
			// makes preparation complete without delay.
			return new MediaInfo(track != null ? 1000 + 200 * track : 3000, 0);
		});
	}

	@After
	public void tearDown() {
		// Clears the descriptor transform so later tests see default data sources.
		DataSource.reset();
	}

	/** The screen, bound to a real AudioService that the test runs. */
	private Audio6771 open() {
		if (service == null) {
			service = Robolectric.setupService(AudioService.class);
			// Registers the service's binder for its component, so bindService from the activity
			// connects to this exact instance.
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), service.onBind(null));
		}
		Audio6771 activity = Robolectric.buildActivity(Audio6771.class).setup().get();
		// Runs the bind callback and posted UI work before the screen is inspected.
		idle();
		return activity;
	}

	private Audio6771 openAndPlay(int track) {
		Audio6771 activity = open();
		shadowOf(activity.getListView()).performItemClick(track + 1); // row 0 is the ad
		deliver();
		return activity;
	}

	/** Hands the service each intent started since, as Android would, and runs what follows. */
	private void deliver() {
		Intent intent;
		// Drains the queue completely. Each intent must name the app's package, so a service start
		// without a package fails here.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			assertEquals(app.getPackageName(), intent.getPackage());
			// Flags 0 and start id 1 are fixed; the tests never compare start ids.
			service.onStartCommand(intent, 0, 1);
		}
		idle();
	}

	private static void send(AudioService to, String action) {
		// Bypasses the activity and the queue, giving the action straight to the service.
		to.onStartCommand(new Intent(action), 0, 1);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void play(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private int playingTrack() {
		// Unboxing a missing key throws, so call this only after an asset clip, not a url, has
		// been loaded.
		return trackOfSource.get(loaded);
	}

	private static ShadowMediaPlayer.State stateOf(AudioService s) {
		// Reads the service's mediaPlayer field directly, so it cannot be used after a stop has
		// nulled it.
		return shadowOf(s.mediaPlayer).getState();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static boolean shown(Audio6771 activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static int imageOf(Audio6771 activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static Menu optionsMenu(Audio6771 activity) {
		// The popup is used only as a source of a blank Menu. Both create and prepare run, so
		// titles and checks reflect the current modes.
		Menu menu = new PopupMenu(activity, activity.getListView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	private Intent lastBroadcast() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Assumes at least one broadcast has been sent.
		return sent.get(sent.size() - 1);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant and meta state is 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void listsTracksAndPlaysTheTappedOneThroughTheService() {
		Audio6771 activity = open();
		ListView list = activity.getListView();
		assertTrue(activity.serviceBound);
		assertEquals(1, list.getHeaderViewsCount());
		assertNotNull(list.getChildAt(0).findViewById(R.id.adView));
		// 7 rows: the ad header plus six tracks.
		assertEquals(7, list.getCount());
		assertEquals("Morning Bell", text(list.getChildAt(1), R.id.track_row_title));
		assertEquals("A low tone, 1.0 s", text(list.getChildAt(1), R.id.track_row_subtitle));

		// List position 6 is track 5 because the header takes position 0.
		shadowOf(list).performItemClick(6);
		deliver();
		assertEquals(5, playingTrack());
		assertEquals(ShadowMediaPlayer.State.STARTED, stateOf(service));
		assertEquals("Bird Call", text(activity.getWindow().getDecorView(), R.id.track_title));
		// A 2000 ms track shows as 0:02.
		assertEquals("0:02", text(activity.getWindow().getDecorView(), R.id.time_total));
		assertTrue(shown(activity, R.id.pause));
		assertFalse(shown(activity, R.id.play));
		SeekBar seekBar = activity.findViewById(R.id.seekbar);
		// The bar's maximum is the duration in milliseconds, so its progress reads as a position.
		assertEquals(2000, seekBar.getMax());

		play(1000);
		assertEquals(1000, seekBar.getProgress(), FRAMES);
		assertEquals("0:01", text(activity.getWindow().getDecorView(), R.id.time_current));
		// Position 5 here is track 5 itself, because this adapter has no header row.
		ImageView mark = activity.getListAdapter().getView(5, null, list).findViewById(R.id.track_row_icon);
		assertEquals(View.VISIBLE, mark.getVisibility());
		assertEquals(R.drawable.ic_audio_row_playing, shadowOf(mark.getDrawable()).getCreatedFromResId());
		Notification status = shadowOf(service).getLastForegroundNotification();
		assertEquals("Bird Call (playing)", status.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void pausesPlaysAgainSkipsRewindsAndSeeksByDrag() {
		Audio6771 activity = openAndPlay(2);
		play(500);
		activity.findViewById(R.id.pause).performClick();
		deliver();
		assertEquals(ShadowMediaPlayer.State.PAUSED, stateOf(service));
		assertTrue(shown(activity, R.id.play));
		assertFalse(shown(activity, R.id.pause));
		// The position is read at the pause and must not change while 2000 ms pass.
		int pausedAt = service.getCurrentPosition();
		assertEquals(500, pausedAt, FRAMES);
		play(2000);
		assertEquals(pausedAt, service.getCurrentPosition());

		activity.findViewById(R.id.play).performClick();
		deliver();
		play(300);
		assertEquals(2, playingTrack());
		// Playback resumes from the paused position rather than restarting, so 300 ms later it is
		// about pausedAt + 300.
		assertEquals(pausedAt + 300, service.getCurrentPosition(), FRAMES);

		activity.findViewById(R.id.next).performClick();
		deliver();
		assertEquals(3, playingTrack());
		assertEquals("High Whistle", text(activity.getWindow().getDecorView(), R.id.track_title));
		activity.findViewById(R.id.prev).performClick();
		deliver();
		assertEquals(2, playingTrack());

		// A drag to 85% of the bar seeks the 1.4 s track to about 1.19 s.
		SeekBar seekBar = activity.findViewById(R.id.seekbar);
		// The x coordinate lies 85% of the way along the track, measured inside the bar's left and
		// right padding.
		float x = seekBar.getPaddingLeft() + 0.85f * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
		touch(seekBar, MotionEvent.ACTION_DOWN, x, seekBar.getHeight() / 2f);
		touch(seekBar, MotionEvent.ACTION_UP, x, seekBar.getHeight() / 2f);
		idle();
		// 0.85 of the 1400 ms track is 1190 ms.
		assertEquals(1190, service.getCurrentPosition(), FRAMES);
		// 1190 ms shows as 0:01 because seconds are truncated.
		assertEquals("0:01", text(activity.getWindow().getDecorView(), R.id.time_current));
	}

	@Test
	public void shuffleAndRepeatSetTheServiceFromIndicatorsAndMenuAndAreKept() {
		Audio6771 activity = open();
		// The first tap on the shuffle box turns shuffle on from sequential order.
		activity.findViewById(R.id.indicator_shuffle_box).performClick();
		assertEquals(PlayOrder.SHUFFLE, service.getPlayOrder());
		assertEquals("Shuffle is on.", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_indicator_shuffle_on, imageOf(activity, R.id.indicator_shuffle));
		// The first tap on the repeat box moves from OFF to ONE_TRACK.
		activity.findViewById(R.id.indicator_repeat_box).performClick();
		assertEquals(RepeatMode.ONE_TRACK, service.getRepeatMode());
		assertEquals(R.drawable.ic_indicator_repeat_one, imageOf(activity, R.id.indicator_repeat));

		Menu menu = optionsMenu(activity);
		// Because shuffle is on, the menu item offers to turn it off.
		assertEquals("Shuffle off", menu.findItem(R.id.shuffle_mode).getTitle().toString());
		assertTrue(menu.findItem(R.id.repeat_mode_single).isChecked());
		// The shuffle item toggles, so two selections here return to SHUFFLE.
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.shuffle_mode)));
		assertEquals(PlayOrder.SEQUENTIAL, service.getPlayOrder());
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.shuffle_mode)));
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.repeat_mode_all)));
		assertEquals(PlayOrder.SHUFFLE, service.getPlayOrder());
		assertEquals(RepeatMode.ALL_TRACKS, service.getRepeatMode());
		assertEquals(R.drawable.ic_indicator_repeat_all, imageOf(activity, R.id.indicator_repeat));

		// Opens a new screen on the same service; its playlist and indicators must show the modes
		// set above.
		Audio6771 next = open();
		assertEquals(PlayOrder.SHUFFLE, next.playlist.getPlayOrder());
		assertEquals(RepeatMode.ALL_TRACKS, next.playlist.getRepeatMode());
		assertEquals(R.drawable.ic_indicator_shuffle_on, imageOf(next, R.id.indicator_shuffle));
		assertEquals(R.drawable.ic_indicator_repeat_all, imageOf(next, R.id.indicator_repeat));
		menu = optionsMenu(next);
		assertEquals("Shuffle off", menu.findItem(R.id.shuffle_mode).getTitle().toString());
		assertTrue(menu.findItem(R.id.repeat_mode_all).isChecked());
	}

	private String sharedText(Audio6771 activity) {
		// The share item must open a chooser that wraps a SEND intent; the text of that intent is
		// returned.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void sharesTheTrackOrScreenTitleAndLongPressAsksForTheState() {
		Audio6771 activity = open();
		// With nothing playing, the screen title is shared instead of a track.
		assertEquals("Listening to Audio Player", sharedText(activity));
		ListView list = activity.getListView();
		// List position 2 is track 1 because of the header.
		shadowOf(list).performItemClick(2);
		deliver();
		assertEquals("Listening to Harbour Horn", sharedText(activity));

		// Held down past the long-press time, a row asks the service to broadcast its state again.
		View row = list.getChildAt(3);
		float y = row.getTop() + row.getHeight() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, row.getWidth() / 2f, y);
		// Waits past the tap timeout and the long-press timeout, with 100 ms of margin.
		play(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
		touch(list, MotionEvent.ACTION_UP, row.getWidth() / 2f, y);
		// Counts broadcasts first so that exactly one new broadcast can be checked.
		int before = shadowOf(app).getBroadcastIntents().size();
		// Peek leaves the intent queued, so deliver still hands it to the service.
		Intent update = shadowOf(app).peekNextStartedService();
		assertEquals("com.mivorio.dev36567.app54652.action.UPDATE", update.getAction());
		deliver();
		assertEquals(before + 1, shadowOf(app).getBroadcastIntents().size());
		assertEquals("com.mivorio.dev36567.app54652.action.STATE_CHANGED", lastBroadcast().getAction());
		assertEquals("Playing", lastBroadcast().getStringExtra("STATE"));
		// AudioService reports PLAYERTYPE 0; the soundboard test below sees 1 for tracks and 2 for
		// a url.
		assertEquals(0, lastBroadcast().getIntExtra("PLAYERTYPE", -1));
	}

	@Test
	public void soundboardServiceAnswersItsOwnActions() {
		SoundboardService board = Robolectric.setupService(SoundboardService.class);
		// The playlist is set directly; this service is never bound.
		board.setPlaylist(new PlaylistManager(new AudioPlaylistBuilder(app).loadTracks(app)));
		String action = "com.mivorio.dev36567.app54652.soundboard.action.";
		send(board, action + "PLAY");
		assertEquals(0, playingTrack());
		assertEquals(ShadowMediaPlayer.State.STARTED, stateOf(board));
		assertEquals(1, lastBroadcast().getIntExtra("PLAYERTYPE", -1));
		play(600);
		// PLAY on a track that is already playing restarts it, so 100 ms later the position is
		// exactly 100.
		send(board, action + "PLAY");
		play(100);
		assertEquals(0, playingTrack());
		assertEquals(100, board.getCurrentPosition());
		send(board, action + "PAUSE");
		assertEquals(ShadowMediaPlayer.State.PAUSED, stateOf(board));
		// From the paused track 0, SKIP loads track 1 and REWIND goes back to track 0.
		send(board, action + "SKIP");
		assertEquals(1, playingTrack());
		send(board, action + "REWIND");
		assertEquals(0, playingTrack());

		// A url given as the intent's data plays in place of a playlist track.
		board.onStartCommand(new Intent(action + "URL", Uri.parse("http://example.com/bell.ogg")), 0, 1);
		idle();
		assertEquals(DataSource.toDataSource("http://example.com/bell.ogg"), loaded);
		assertEquals(ShadowMediaPlayer.State.STARTED, stateOf(board));
		assertEquals("Playing", lastBroadcast().getStringExtra("STATE"));
		assertEquals(2, lastBroadcast().getIntExtra("PLAYERTYPE", -1));
		// STOP reports Stopped, releases and nulls the player, and the service stops itself.
		send(board, action + "STOP");
		assertEquals("Stopped", lastBroadcast().getStringExtra("STATE"));
		assertNull(board.mediaPlayer);
		assertTrue(shadowOf(board).isStoppedBySelf());
	}

	@Test
	public void trackEndReplaysWrapsAdvancesOrStopsByRepeatMode() {
		AudioService s = Robolectric.setupService(AudioService.class);
		PlaylistManager playlist = new PlaylistManager(new AudioPlaylistBuilder(app).loadTracks(app).setRepeatMode(RepeatMode.ONE_TRACK));
		s.setPlaylist(playlist);
		playlist.setCurrentTrack(5);
		// Track 5 lasts 2000 ms.
		send(s, s.getPlayAction());
		play(2100);
		assertEquals(5, playingTrack());
		// ONE_TRACK replays the track from its start, so 100 ms past the end gives position 100.
		assertEquals(100, s.getCurrentPosition());

		playlist.setRepeatMode(RepeatMode.ALL_TRACKS);
		// 1900 ms more reaches the end again; with ALL_TRACKS, track 5 wraps to track 0.
		play(1900);
		assertEquals(0, playingTrack());
		playlist.setRepeatMode(RepeatMode.OFF);
		// Track 0 lasts 1000 ms; with repeat OFF its end advances to track 1.
		play(1000);
		assertEquals(1, playingTrack());

		playlist.setCurrentTrack(5);
		send(s, s.getPlayAction());
		// The end of the last track with repeat OFF stops playback, releases the player and stops
		// the service.
		play(2000);
		assertEquals(PlayerState.Stopped, s.playerState);
		assertNull(s.mediaPlayer);
		assertTrue(shadowOf(s).isStoppedBySelf());
	}

	@Test
	public void playlistStepsByPlayOrderAndWrapsOnlyWhenRepeatingAll() {
		PlaylistManager playlist = new PlaylistManager(new AudioPlaylistBuilder(app).loadTracks(app));
		// A new playlist has no current track, so the first nextTrack gives track 0.
		assertTrue(playlist.nextTrack());
		assertEquals(0, playlist.getCurrentTrackIndex());
		assertFalse(playlist.previousTrack());
		playlist.setCurrentTrack(5);
		// Without ALL_TRACKS, a step past the last track fails and keeps track 5.
		assertFalse(playlist.nextTrack());
		assertEquals(5, playlist.getCurrentTrackIndex());
		playlist.setRepeatMode(RepeatMode.ALL_TRACKS);
		assertTrue(playlist.nextTrack());
		assertEquals(0, playlist.getCurrentTrackIndex());
		assertTrue(playlist.previousTrack());
		assertEquals(5, playlist.getCurrentTrackIndex());

		// Shuffle turned on keeps the current track first, so every other track follows it once.
		playlist.setRepeatMode(RepeatMode.OFF);
		for (int track = 0; track < 6; track++) {
			playlist.setCurrentTrack(track);
			// Switching to SHUFFLE moves the current track to the front, so walking forward must
			// give each of the other five tracks once and then stop.
			playlist.setPlayOrder(PlayOrder.SHUFFLE);
			List<Integer> rest = new ArrayList<>();
			while (playlist.nextTrack())
				rest.add(playlist.getCurrentTrackIndex());
			assertEquals(5, new HashSet<>(rest).size());
			assertEquals(5, rest.size());
			assertFalse(rest.contains(track));
		}

		// Shuffle plays every track once, and previous walks the same order back.
		playlist.setPlayOrder(PlayOrder.SHUFFLE);
		// Shuffles first and then clears the current track, so the forward walk starts from slot 0
		// and covers all six tracks.
		playlist.setCurrentTrack(-1);
		List<Integer> order = new ArrayList<>();
		while (playlist.nextTrack())
			order.add(playlist.getCurrentTrackIndex());
		assertEquals(6, new HashSet<>(order).size());
		assertEquals(6, order.size());
		assertTrue(playlist.previousTrack());
		// Stepping back from the last slot lands on the fifth track of the walk.
		assertEquals(order.get(4), Integer.valueOf(playlist.getCurrentTrackIndex()));

		playlist.setPlayOrder(PlayOrder.RANDOM);
		for (int i = 0; i < 20; i++) {
			// RANDOM always succeeds and stays within the six tracks, whatever the repeat mode.
			assertTrue(playlist.nextTrack());
			assertTrue(playlist.getCurrentTrackIndex() >= 0 && playlist.getCurrentTrackIndex() < 6);
		}
	}

	@Test
	public void audioFocusLossDucksOrPausesAndGainResumes() {
		AudioService s = Robolectric.setupService(AudioService.class);
		s.setPlaylist(new PlaylistManager(new AudioPlaylistBuilder(app).loadTracks(app)));
		send(s, s.getPlayAction());
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Takes the listener from the last focus request, which the play action made.
		AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		assertEquals(AudioService.DUCK_VOLUME, shadowOf(s.mediaPlayer).getLeftVolume(), 0.001f);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertEquals(ShadowMediaPlayer.State.PAUSED, stateOf(s));
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		// Regaining focus resumes playback and restores full volume after the duck.
		assertEquals(ShadowMediaPlayer.State.STARTED, stateOf(s));
		assertEquals(1.0f, shadowOf(s.mediaPlayer).getLeftVolume(), 0.001f);
	}

	@Test
	public void periodicTaskStoppedFromItsOwnRunTicksNoMoreAndStartsOneChain() {
		int[] runs = new int[1];
		PeriodicTask[] timer = new PeriodicTask[1];
		timer[0] = new PeriodicTask(() -> {
			// The first run stops the task from inside its own callback.
			if (++runs[0] == 1)
				timer[0].stop();
		});
		timer[0].start();
		play(2000);
		// One run in 2 s shows that a stop made from inside the callback cancels the next tick.
		assertEquals(1, runs[0]);
		timer[0].start();
		play(1000);
		// Restarting gives exactly two more runs in 1 s; a chain left over from the first start
		// would add extra runs.
		assertEquals(3, runs[0]);
	}

	@Test
	public void formatTimeGivesMinutesAndSecondsUnwrapped() {
		// A negative time shows as 0:00.
		assertEquals("0:00", Audio6771.formatTime(-1));
		// 59999 ms truncates to 0:59 rather than rounding up to 1:00.
		assertEquals("0:59", Audio6771.formatTime(59999));
		assertEquals("1:00", Audio6771.formatTime(60000));
		// 3723000 ms is 62 minutes 3 seconds; minutes are not wrapped into hours.
		assertEquals("62:03", Audio6771.formatTime(3723000));
	}
}
