/*
 * Shows a playlist of audio tracks in a list and drives a separate audio service through intents,
 * mirroring its state in play/pause buttons, a seek bar, time labels and shuffle/repeat
 * indicators. onCreate builds a PlaylistManager with the saved shuffle and repeat modes and
 * attaches the list adapter. bindControls runs from both onCreate and onResume: it registers the
 * inner receiver for state-change and event broadcasts, binds the service once, and wires the
 * buttons to onClick. Shuffle and repeat modes live in one shared-preferences file and are pushed
 * to the service, the playlist and the indicators together. onPause saves the list position,
 * unbinds and unregisters, so each resume must bind and register again.
 */
package com.mivorio.dev36567.app54652;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.markupartist.android.widget.ActionBar;

@SuppressWarnings("deprecation")
public class Audio6771 extends ListActivity implements View.OnClickListener {
	/**
	 * Set to -1 until resolved; onCreate looks it up through ActivityNavigator and uses it for the
	 * action bar and the share text.
	 */
	int activityIndex = -1;
	/**
	 * Offset added to a clicked list position to get the playlist index. onCreate lowers it by one
	 * when an ad header is added, so the header at position 0 maps to -1 and is rejected, and
	 * position 1 maps to track 0.
	 */
	private int headerCount;
	private long trackId = -1;
	boolean showAds = true;
	/**
	 * Created lazily by showToast and reused, so each new message replaces the text of the same
	 * toast.
	 */
	private Toast toast = null;
	/**
	 * Non-null only while registered; bindControls creates and registers it, and onPause
	 * unregisters it and clears it.
	 */
	private MediaPlayerReceiver receiver;
	private ImageButton playButton, pauseButton;
	private boolean retainingInstance;
	/**
	 * List scroll state taken from a saved bundle, held until onResume applies it and clears it so
	 * it is applied only once.
	 */
	private Parcelable savedListState;
	/**
	 * onListItemClick reads this to choose between binding the service and updating the controls
	 * directly.
	 */
	boolean serviceBound = false;
	/**
	 * Guards against a second bind request while one is still pending; onPause clears it together
	 * with serviceBound.
	 */
	private boolean bindRequested = false;

	boolean blinkVisible = false;
	PlaylistManager playlist;
	AudioService audioService;
	SeekBar seekBar;
	TextView currentTimeView, trackTitleView;
	private TextView totalTimeView;
	/**
	 * Runs the blinker while playback is paused; each Preparing, Playing or Stopped broadcast
	 * stops it and makes the current-time label visible again.
	 */
	PeriodicTask progressTimer;
	/**
	 * Posted on the seek bar 1000 ms after each updateProgress call while the service is playing.
	 */
	Runnable progressRunnable;
	/**
	 * The same connection object is used for every bind and for the unbind in onPause, so the
	 * unbind matches the bind.
	 */
	private ServiceConnection serviceConnection = new AudioServiceConnection(this);

	/**
	 * Converts a position in milliseconds to M:SS, with -1 giving "0:00". Example: 125400 ms is
	 * 125 s, so minutes 2 and seconds 5 give "2:05". Minutes are not folded into hours, so 3723000
	 * ms gives "62:03".
	 */
	static String formatTime(int position) {
		int elapsedSeconds;
		String formatString = "%d:%02d";
		String formattedTime = "0:00";
		if (position != -1) {
			// Get the number of seconds played by first converting the time from MS to S
			// then use modulo 60 to get the remaining seconds (not minutes)
			elapsedSeconds = position/1000%60; // Don't need seconds longer than 1 minute
			// Return in format M:SS
			formattedTime = String.format(formatString, position/1000/60, elapsedSeconds);
		}
		return formattedTime;
	}

	/**
	 * Both helpers are built before onCreate and hold this activity, so receiver callbacks can use
	 * them at any point in the lifecycle.
	 */
	public Audio6771() {
		progressTimer = new PeriodicTask(new PlaybackIndicatorBlinker(this));
		progressRunnable = new ProgressUpdater(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_list);
		// Runs right after setContentView so the buttons and seek bar it looks up already exist;
		// it also registers the receiver and requests the service bind.
		bindControls();

		// If no activity index is set yet, look it up from the navigator
		if (activityIndex == -1)
			activityIndex = ActivityNavigator.findActivityIndex(this);

		// The dashboard intent is handed to the action bar setup together with this activity's
		// index.
		ActivityNavigator.setupActionBar(this, activityIndex, MivorioDashboardActivity.createIntent(this));
		ActivityNavigator.getActivityTitle(this, activityIndex);

		// Set up long click handling for the list
		ListView lv = getListView();
		lv.setOnItemLongClickListener(new ItemLongClickListener(this));

		// Set background image
		ImageView background = (ImageView) findViewById(R.id.list_background_image);
		if (background != null)
			background.setImageResource(R.drawable.audio6771_background_image);

		// Set background frosting color
		View frosting = findViewById(R.id.list_background_frosting);
		if (frosting != null)
			frosting.setBackgroundColor(2134061875);

		// Set up play list
		AudioPlaylistBuilder audioPlaylistBuilder = new AudioPlaylistBuilder(this)
				.setTitle("Audio6771/playlist_54652_36567_6771").loadTracks(this).setAdvanceMode(AdvanceMode.AUTOMATIC)
				.setPlayOrder(getPlaylistMode()).setRepeatMode(getRepeatMode());

		playlist = new PlaylistManager(audioPlaylistBuilder);

		// The header must be added before setListAdapter so the adapter's first row is the first
		// audio item.
		if (showAds) {
		
			// Load ad into header of list before setting adapter so adapter's first item will be the first audio item
			LayoutInflater inflater = getLayoutInflater();
			View adContainer = AdHelper.inflateAdView(inflater);

			if (adContainer != null) {
				AdView adView = (AdView) adContainer.findViewById(R.id.adView);
				if (adView != null) {
					adView.setVisibility(View.VISIBLE);

					com.google.ads.c adRequest = AdHelper.createAdRequest();
					if (adRequest != null)
						adView.a(adRequest);

					getListView().addHeaderView(adContainer);
					// Compensates for the header so click positions line up with playlist indexes.
					headerCount--;
				}
			}
		}

		// Listen for the list layout once it is done
		if (showAds) {
			// The layout listener is registered only when ads are shown.
			ViewTreeObserver vto = lv.getViewTreeObserver();
			if (vto.isAlive()) {
				vto.addOnGlobalLayoutListener(new LayoutMeasureListener(this));
			}
		}

		// Use the music stream for volume control
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		PlaylistAdapter adapter = new PlaylistAdapter(this, playlist);
		
		setListAdapter(adapter);

		// Preserve list position
		SharedPreferences prefs = getPreferences(Activity.MODE_PRIVATE);
		if (prefs != null) {
			int index = prefs.getInt("listIndex", 0);
			int top = prefs.getInt("listTop", 0);
			getListView().setSelectionFromTop(index, top);
		}
	}

	// Adds an ad view below the list items
	final void addFooterAd() {
		// Footers sit after all items, so unlike the header this does not change headerCount.
		if (showAds) {
			View adContainer = AdHelper.inflateAdView(getLayoutInflater());
			if (adContainer != null) {
				AdView adView = (AdView) adContainer.findViewById(R.id.adView);
				if (adView != null) {
					adView.setVisibility(View.VISIBLE);
					com.google.ads.c adRequest = AdHelper.createAdRequest();
					if (adRequest != null)
						adView.a(adRequest);
					getListView().addFooterView(adContainer);
				}
			}
		}
	}

	// Shows the shuffle and repeat modes of the playlist, or the defaults if there is none
	final void updateModeIndicators() {
		if (playlist != null) {
			updateShuffleIndicator(playlist.getPlayOrder());
			updateRepeatIndicator(playlist.getRepeatMode());
		} else {
			updateShuffleIndicator(PlayOrder.SEQUENTIAL);
			updateRepeatIndicator(RepeatMode.OFF);
		}
	}

	// Brings the mode indicators and the list's rows up to date once the service is bound
	final void refreshPlaybackState() {
		updateModeIndicators();
		PlaylistAdapter adapter = (PlaylistAdapter) getListAdapter();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	// Shows the play button and blinks the time while the service is paused
	final void showPausedControls() {
		updatePlayPauseButtons(false);
		if (progressTimer != null)
			progressTimer.start();
	}

	// Shows the button that scrolls a long list to its end
	final void showGotoBottom() {
		View gotoBottom = findViewById(R.id.goto_bottom);
		if (gotoBottom != null) {
			gotoBottom.setVisibility(View.VISIBLE);
			// Makes a tap on the button reach onClick, which scrolls to the last row.
			gotoBottom.setOnClickListener(this);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Converts the adapter position into a playlist index; a negative result means the ad
		// header was tapped and nothing is played.
		int listPosition = position + headerCount;
		if (listPosition >= 0) {
			if (playlist != null)
				playlist.setCurrentTrack(listPosition);

			// The item is fetched at the corrected index, and playback starts only if that row
			// holds an item.
			AudioItem item = (AudioItem) getListAdapter().getItem(listPosition);
			if (item != null) {
				if (audioService != null)
					audioService.setPlaylist(playlist);

				// The play action is sent through startService, restricted to this package, after
				// the playlist has been handed to the service.
				Intent newIntent = new Intent(audioService.getPlayAction()).setPackage(getPackageName());
				startService(newIntent);

				// Force an update to the user interface
				trackTitleView = null;
				// With no connection yet, the play intent is also used for the bind; otherwise the
				// controls refresh at once.
				if (!serviceBound)
					bindService(newIntent, serviceConnection, Context.BIND_AUTO_CREATE);
				else
					updateProgress();
			}
		}
		super.onListItemClick(l, v, position, id);
	}

	protected final void requestPlaybackUpdate() {
		// Asks the service, through its update action, to report its current state.
		Intent newIntent = new Intent(audioService.getUpdateAction()).setPackage(getPackageName());
		startService(newIntent);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Dialog id 0 is the about dialog opened from the options menu; if the package lookup
		// throws, null is returned.
		case 0: // about
			try {
				dialog = AboutDialogBuilder.createAboutDialog(this);
			} catch (PackageManager.NameNotFoundException e) {
			}
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	private void savePlaybackModes(PlayOrder playOrder, RepeatMode repeatMode) {
		// A null argument leaves that key untouched, so each setter writes only its own mode;
		// commit writes synchronously.
		SharedPreferences prefs = getSharedPreferences("com.mivorio.dev36567.app54652.AudioActivity", MODE_PRIVATE);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				if (repeatMode != null)
					editor.putString("REPEAT_MODE", repeatMode.name());
				if (playOrder != null)
					editor.putString("PLAYLIST_MODE", playOrder.name());
				editor.commit();
			}
		}
	}

	// Sets the play order in the service and the playlist
	// Sets the control's appearance
	// Saves the mode to preferences for persistence
	private void setPlaylistMode(PlayOrder mode, String message) {
		if (audioService != null)
			audioService.setPlayOrder(mode);

		if (playlist != null)
			playlist.setPlayOrder(mode);

		updateShuffleIndicator(mode);
		savePlaybackModes(mode, null);
		if (message != null && message.length() > 0)
			showToast(message);
	}

	/**
	 * Preferences come first: the stored name goes through valueOf, with SEQUENTIAL when the key
	 * is absent. The playlist and then the service are consulted only if no preferences object is
	 * returned.
	 */
	private PlayOrder getPlaylistMode() {
		PlayOrder mode = PlayOrder.SEQUENTIAL;
		SharedPreferences prefs = getSharedPreferences("com.mivorio.dev36567.app54652.AudioActivity", MODE_PRIVATE);
		// The stored string has to be a PlayOrder constant name, as savePlaybackModes writes.
		if (prefs != null)
			mode = PlayOrder.valueOf(prefs.getString("PLAYLIST_MODE", PlayOrder.SEQUENTIAL.name()));
		else {
			if (playlist != null)
				mode = playlist.getPlayOrder();
			else if (audioService != null)
				mode = audioService.getPlayOrder();
		}
		return mode;
	}

	// Sets the repeat mode in the service and the playlist
	// Sets the control's appearance
	// Saves the mode to preferences for persistence
	private void setRepeatMode(RepeatMode repeatMode, String message) {
		if (audioService != null)
			audioService.setRepeatMode(repeatMode);

		if (playlist != null)
			playlist.setRepeatMode(repeatMode);

		updateRepeatIndicator(repeatMode);
		savePlaybackModes(null, repeatMode);
		if (message != null && message.length() > 0)
			showToast(message);
	}

	/**
	 * Same lookup order as getPlaylistMode, with OFF as the default and the stored value parsed as
	 * a RepeatMode name.
	 */
	private RepeatMode getRepeatMode() {
		RepeatMode repeatMode = RepeatMode.OFF;
		SharedPreferences prefs = getSharedPreferences("com.mivorio.dev36567.app54652.AudioActivity", MODE_PRIVATE);
		if (prefs != null)
			repeatMode = RepeatMode.valueOf(prefs.getString("REPEAT_MODE", RepeatMode.OFF.name()));
		else {
			if (playlist != null)
				repeatMode = playlist.getRepeatMode();
			else if (audioService != null)
				repeatMode = audioService.getRepeatMode();
		}
		return repeatMode;
	}

	/**
	 * Runs each time the menu is about to show, so its label and check mark follow the saved
	 * modes. In sequential order the item offers to turn shuffle on; otherwise it offers to turn
	 * it off, with a close icon.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Set shuffle menu item text and icon based on the shuffle mode
		MenuItem shuffleMenuItem = menu.findItem(R.id.shuffle_mode);
		if (shuffleMenuItem != null) {
			PlayOrder shuffleMode = getPlaylistMode();
			if (shuffleMode == PlayOrder.SEQUENTIAL) {
				shuffleMenuItem.setTitle(getString(R.string.audio_options_menu_shuffle_on));
				shuffleMenuItem.setIcon(R.drawable.ic_menu_shuffle);
			} else {
				shuffleMenuItem.setTitle(getString(R.string.audio_options_menu_shuffle_off));
				shuffleMenuItem.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
			}
		}

		// Set the repeat mode entry checked based on the current repeat mode
		MenuItem repeatModeMenuItem = menu.findItem(R.id.repeat_mode);
		if (repeatModeMenuItem != null) {
			// Repeat menu item has a sub-menu for repeat mode options
			SubMenu repeatModeSubMenu = repeatModeMenuItem.getSubMenu();
			if (repeatModeSubMenu != null) {
				RepeatMode repeatMode = getRepeatMode();
				int menuItemId = R.id.repeat_mode_off; 		// default just in case repeat mode is unspecified
				switch (repeatMode) {
				case OFF:
					menuItemId = R.id.repeat_mode_off;
					break;
				case ONE_TRACK:
					menuItemId = R.id.repeat_mode_single;
					break;
				case ALL_TRACKS:
					menuItemId = R.id.repeat_mode_all;
					break;
				}
				// Marks the submenu entry that matches the saved repeat mode.
				MenuItem checkedRepeatMode = repeatModeSubMenu.findItem(menuItemId);
				if (checkedRepeatMode != null)
					checkedRepeatMode.setChecked(true);
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.audio_list_options_menu, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Repeat entries count as handled only when a playlist exists; anything unhandled falls
		// through to the superclass.
		boolean handled = false;
		int itemId = item.getItemId();
		switch (itemId) {
		case R.id.shuffle_mode:
			PlayOrder shuffleMode = getPlaylistMode();
			if (shuffleMode == PlayOrder.SEQUENTIAL)
				setPlaylistMode(PlayOrder.SHUFFLE, "Shuffle is on.");
			else
				setPlaylistMode(PlayOrder.SEQUENTIAL, "Shuffle is off.");
			handled = true;
			break;
		case R.id.repeat_mode_off:
			if (playlist != null) {
				setRepeatMode(RepeatMode.OFF, "Repeat is off.");
				handled = true;
			}
			break;
		case R.id.repeat_mode_single:
			if (playlist != null) {
				setRepeatMode(RepeatMode.ONE_TRACK, "Repeating current song.");
				handled = true;
			}
			break;
		case R.id.repeat_mode_all:
			if (playlist != null) {
				setRepeatMode(RepeatMode.ALL_TRACKS, "Repeating all songs.");
				handled = true;
			}
			break;
		case R.id.share:
			// The share text prefers the current track title and falls back to the activity title
			// when there is no track, or when the title is empty or "No Track". If the resource
			// reads "Listening to" and the track is "Song", the text becomes "Listening to Song".
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			String message = "";
			String messageBase = getString(R.string.listening_to);

			String title = ActivityNavigator.getActivityTitle(this, this.activityIndex);

			if (this.audioService != null) {
				if (this.audioService.hasTrack()) {
					String trackTitle = this.audioService.getTrackTitle();
					if (!trackTitle.equals("") && !trackTitle.equals("No Track")) {
						message = messageBase + " " + trackTitle;
					}
				}
			}
			if (message.equals(""))
				message = messageBase + " " + title;
			intent.putExtra(Intent.EXTRA_TEXT, message);
			startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
			handled = true;
			break;
		case R.id.about:
			// Goes through onCreateDialog case 0.
			showDialog(0);
			handled = true;
			break;
		}
		return handled ? handled : super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Make sure the header is set to this activity
		ActionBar actionBarView = (ActionBar) findViewById(R.id.actionbar);
		if (actionBarView != null)
			actionBarView.b(this.activityIndex);
	}

	/**
	 * Standard android method to save anything that is important to this activity
	 * but that would normally be lost in a rotation.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The list's scroll state is saved under "listState" and also kept in the field.
		super.onSaveInstanceState(outState);

		// Store the main list's visible position for later
		this.savedListState = getListView().onSaveInstanceState();
		outState.putParcelable("listState", this.savedListState);
	}

	/**
	 * If any previously saved instance of this activity exists then restore any important
	 * data from it
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Only stores the state; onResume applies it once the list has its adapter.
		super.onRestoreInstanceState(savedInstanceState);
		// Restore the list view's saved position if it exists
		savedListState = savedInstanceState.getParcelable("listState");
	}

	@Override
	protected void onResume() {
		// bindControls runs again here because onPause unbound the service and unregistered the
		// receiver.
		super.onResume();
		// Restore the list view's position if a previous state was saved and it hasn't been consumed yet
		if (this.savedListState != null) {
			getListView().onRestoreInstanceState(this.savedListState);
			this.savedListState = null;
		}
		bindControls(); // Re-bind controls to the activity here
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Marks that a configuration change is retaining this instance; onPause clears the flag.
		this.retainingInstance = true;
		return super.onRetainNonConfigurationInstance();
	}

	@Override
	protected void onPause() {
		// Saves the first visible row and its pixel offset, which onCreate feeds to
		// setSelectionFromTop. Example: row 12 scrolled 30 px above the top is stored as listIndex
		// 12 and listTop -30.
		super.onPause();

		// Save list position
		int listIndex = this.getListView().getFirstVisiblePosition();
		View v = getListView().getChildAt(0);
		int top = v == null ? 0 : v.getTop();

		SharedPreferences prefs = getPreferences(Activity.MODE_PRIVATE);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				editor.putInt("listIndex", listIndex);
				editor.putInt("listTop", top);

				// The playlist's player state name and current track index are saved along with
				// the list position.
				if (playlist != null) {
					editor.putString("playerState", playlist.getPlayerState().name());
					editor.putInt("currentTrack", playlist.getCurrentTrackIndex());
				}

				editor.commit();
			}
		}

		this.retainingInstance = false;

		// Unbinds only when bound, and clears both flags so the next bindControls call binds
		// again.
		if (serviceBound) {
			serviceBound = false;
			bindRequested = false;
			unbindService(serviceConnection);
		}

		// Pairs with the registration in bindControls; clearing the field lets the next resume
		// register a new receiver.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}

		// Clearing these makes the next updateProgress look them up again and rewrite the title;
		// until then the receiver skips seek bar updates.
		trackTitleView = null;
		seekBar = null;

		ActionBar actionBarView = (ActionBar) findViewById(R.id.actionbar);
		if (actionBarView != null)
			actionBarView.c(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the reference to the service object.
		this.audioService = null;
	}

	@Override
	public void onClick(View v) {
		// Each transport button sends its own action from the service to the service, limited to
		// this package.
		int viewId = v.getId();
		if (viewId == R.id.play) {
			if (audioService != null) {
				// Before playing, a service with no current track is given this screen's playlist.
				if (audioService.getCurrentTrack() == null)
					audioService.setPlaylist(playlist);
			}
			startService(new Intent(audioService.getPlayAction()).setPackage(getPackageName()));
		} else if (viewId == R.id.pause) {
			startService(new Intent(audioService.getPauseAction()).setPackage(getPackageName()));
		} else if (viewId == R.id.prev) {
			startService(new Intent(audioService.getRewindAction()).setPackage(getPackageName()));
		} else if (viewId == R.id.next) {
			startService(new Intent(audioService.getSkipAction()).setPackage(getPackageName()));
		} else if (viewId == R.id.indicator_shuffle_box) {
			PlayOrder shuffleMode = getPlaylistMode();
			if (shuffleMode == PlayOrder.SEQUENTIAL)
				setPlaylistMode(PlayOrder.SHUFFLE, "Shuffle is on.");
			else
				setPlaylistMode(PlayOrder.SEQUENTIAL, "Shuffle is off.");
		} else if (viewId == R.id.indicator_repeat_box) {
			// Each tap moves the repeat mode one step: OFF to ONE_TRACK, then ALL_TRACKS, then
			// back to OFF.
			RepeatMode repeatMode = getRepeatMode();
			switch (repeatMode) {
			case OFF:
				setRepeatMode(RepeatMode.ONE_TRACK, "Repeating current song.");
				break;
			case ONE_TRACK:
				setRepeatMode(RepeatMode.ALL_TRACKS, "Repeating all songs.");
				break;
			case ALL_TRACKS:
				setRepeatMode(RepeatMode.OFF, "Repeat is off.");
				break;
			}
		} else if (viewId == R.id.goto_bottom) {
			// The count includes header and footer views, so this can land on a footer ad row.
			getListView().setSelection(getListView().getCount() - 1);
		}
	}

	protected final void resetProgress() {
		// The seek bar is looked up again when onPause has cleared it.
		if (seekBar == null) {
			seekBar = (SeekBar) findViewById(R.id.seekbar);
		}
		if (seekBar != null)
			seekBar.setProgress(0);

		setCurrentTime("0:00");
	}

	protected final void updateProgress() {
		// Looked up on every call; nothing happens without a seek bar or a connected service, as
		// when bindControls runs before the connection is made.
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		if (seekBar == null || audioService == null)
			return;

		if (audioService.hasTrack()) {
			// The maximum is the track duration, so progress values share the service's
			// millisecond positions.
			seekBar.setMax(audioService.getDuration());

			// The title is written only when the cached view was cleared, as onListItemClick and
			// onPause do.
			if (trackTitleView == null) {
				trackTitleView = (TextView) findViewById(R.id.track_title);
				trackTitleView.setText(audioService.getTrackTitle());
			}

			int position = audioService.getCurrentPosition();
			// A position of -1 resets the bar and label to zero.
			if (position != -1) {
				seekBar.setProgress(position);
				setCurrentTime(formatTime(position));
			} else {
				seekBar.setProgress(0);
				setCurrentTime("0:00");
			}

			int totalTime = audioService.getDuration();
			if (totalTime != -1) {
				setTotalTime(formatTime(totalTime));
			} else {
				setTotalTime("0:00");
			}
			// While playing, progressRunnable is scheduled again after one second.
			if (audioService.isPlaying())
				seekBar.postDelayed(progressRunnable, 1000);
		} else {
			seekBar.setProgress(0);
		}
		// A new listener replaces the previous one on each call.
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		updatePlayPauseButtons(audioService.isPlaying());
	}

	private void bindControls() {
		if (receiver == null) {
			// Create the receiver and provide it with an activity to update
			IntentFilter filter = new IntentFilter("com.mivorio.dev36567.app54652.action.STATE_CHANGED");
			filter.addAction("com.mivorio.dev36567.app54652.action.EVENT");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			receiver = new MediaPlayerReceiver(this);

			if (receiver != null)
				registerReceiver(receiver, filter);
		}

		if (!serviceBound && !bindRequested) { // Only bind if the service not currently bound and no bind requested
			// The flag is set before the bind so that repeated resumes before the connection
			// arrives do not bind twice.
			bindRequested = true;
			bindService(new Intent("com.mivorio.dev36567.app54652.action.PLAY").setPackage(getPackageName()), serviceConnection, Context.BIND_AUTO_CREATE);
		}

		// Initialize the play/pause button
		if (playButton == null)
			playButton = (ImageButton) findViewById(R.id.play);
		if (playButton != null)
			playButton.setOnClickListener(this);
		if (pauseButton == null)
			pauseButton = (ImageButton) findViewById(R.id.pause);
		if (pauseButton != null)
			pauseButton.setOnClickListener(this);

		// Initialize the next/previous buttons
		ImageButton previousButton = (ImageButton) findViewById(R.id.prev);
		if (previousButton != null)
			previousButton.setOnClickListener(this);
		ImageButton nextButton = (ImageButton) findViewById(R.id.next);
		if (nextButton != null)
			nextButton.setOnClickListener(this);

		// Initialize the indicator controls
		View shuffleBox = findViewById(R.id.indicator_shuffle_box);
		if (shuffleBox != null) {
			shuffleBox.setOnClickListener(this);
		}

		View repeatBox = findViewById(R.id.indicator_repeat_box);
		if (repeatBox != null) {
			repeatBox.setOnClickListener(this);
		}

		// Refreshes the controls; before the service connects this returns without changes.
		updateProgress();
	}

	/**
	 * Shows exactly one of the play and pause buttons: pause while playing, play otherwise.
	 */
	private void updatePlayPauseButtons(boolean isPlaying) {
		if (playButton == null)
			playButton = (ImageButton) findViewById(R.id.play);
		if (playButton != null) {
			if (isPlaying)
				playButton.setVisibility(View.GONE);
			else
				playButton.setVisibility(View.VISIBLE);
		}

		if (pauseButton == null)
			pauseButton = (ImageButton) findViewById(R.id.pause);
		if (pauseButton != null) {
			if (isPlaying)
				pauseButton.setVisibility(View.VISIBLE);
			else
				pauseButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Any order other than SHUFFLE shows the shuffle-off icon.
	 */
	private void updateShuffleIndicator(PlayOrder playOrder) {
		ImageView shuffleIcon = (ImageView) findViewById(R.id.indicator_shuffle);
		if (shuffleIcon != null) {
			switch (playOrder) {
			case SEQUENTIAL:
				shuffleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_off));
				break;
			case SHUFFLE:
				shuffleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_on));
				break;
			default:
				shuffleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_shuffle_off));
				break;
			}
		}
	}

	/**
	 * Any mode not listed shows the repeat-off icon.
	 */
	private void updateRepeatIndicator(RepeatMode repeatMode) {
		ImageView repeatIcon = (ImageView) findViewById(R.id.indicator_repeat);
		if (repeatIcon != null) {
			switch (repeatMode) {
			case OFF:
				repeatIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
				break;
			case ONE_TRACK:
				repeatIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_one));
				break;
			case ALL_TRACKS:
				repeatIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_all));
				break;
			default:
				repeatIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_indicator_repeat_off));
				break;
			}
		}
	}

	/**
	 * Empty or null messages are ignored.
	 */
	private void showToast(String message) {
		if (message != null && message.length() > 0) {
			if (toast == null)
				toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
			if (toast != null) {
				toast.setText(message);
				toast.show();
			}
		}
	}

	/**
	 * The label is looked up once and cached.
	 */
	private void setTotalTime(String time) {
		if (totalTimeView == null)
			totalTimeView = (TextView) findViewById(R.id.time_total);
		if (totalTimeView != null)
			totalTimeView.setText(time);
	}

	/**
	 * Same lazy lookup as setTotalTime, for the elapsed-time label.
	 */
	final void setCurrentTime(String time) {
		if (currentTimeView == null)
			currentTimeView = (TextView) findViewById(R.id.time_current);
		if (currentTimeView != null)
			currentTimeView.setText(time);
	}

	/**
	 * Holds the activity and updates its controls from the service's broadcasts; it stays
	 * registered only between bindControls and onPause.
	 */
	public class MediaPlayerReceiver extends BroadcastReceiver {

		final Audio6771 activity;

		public MediaPlayerReceiver(Audio6771 activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.mivorio.dev36567.app54652.action.STATE_CHANGED".equals(action)) {
				// STATE carries a PlayerState constant name and must be present for the valueOf
				// below to succeed.
				String state = intent.getStringExtra("STATE");
				int playerType = intent.getIntExtra("PLAYERTYPE", 0);
				// Controls react only to player type 0, which is also the default when the extra
				// is missing; the list is refreshed for any type.
				if (playerType == 0) {
					switch (PlayerState.valueOf(state)) {
					// A new track is loading: the title is shown, the pause button appears,
					// blinking stops, and progress resets if the seek bar is cached.
					case Preparing:
						if (activity.audioService != null) {
							activity.trackTitleView = (TextView) activity.findViewById(R.id.track_title);
							if (activity.trackTitleView != null)
								activity.trackTitleView.setText(activity.audioService.getTrackTitle());
						}
						activity.updatePlayPauseButtons(true);

						if (activity.progressTimer != null && activity.currentTimeView != null) {
							activity.progressTimer.stop();
							activity.currentTimeView.setVisibility(View.VISIBLE);
						}

						if (activity.seekBar != null) {
							activity.seekBar.setProgress(0);
							activity.setCurrentTime("0:00");
						}

						break;
					case Paused:
						// The play button appears and the time starts blinking.
						activity.showPausedControls();
						break;
					case Playing:
						// Refreshes the seek bar, times and title from the service, then shows the
						// pause button.
						activity.updateProgress();
						activity.updatePlayPauseButtons(true);

						if (activity.progressTimer != null && activity.currentTimeView != null) {
							activity.progressTimer.stop();
							activity.currentTimeView.setVisibility(View.VISIBLE);
						}

						break;
					case Stopped:
						// Resets the bar and the elapsed time to zero and shows the play button.
						activity.resetProgress();
						activity.updatePlayPauseButtons(false);
						if (activity.progressTimer != null && activity.currentTimeView != null) {
							activity.progressTimer.stop();
							activity.currentTimeView.setVisibility(View.VISIBLE);
						}
						break;
					default:
						break;
					}
				}
				// Redrawing rows lets the list reflect the new state.
				PlaylistAdapter adapter = (PlaylistAdapter) activity.getListAdapter();
				if (adapter != null)
					adapter.notifyDataSetChanged();
			} else if ("com.mivorio.dev36567.app54652.action.EVENT".equals(action)) {
				String event = intent.getStringExtra("EVENT");
				if ("POSITION_CHANGED".equals(event)) {
					if (activity.seekBar != null) {
						// Position updates apply only while the seek bar is cached; a missing
						// POSITION extra counts as 0.
						int position = intent.getIntExtra("POSITION", 0);
						activity.seekBar.setProgress(position);
						activity.setCurrentTime(formatTime(position));
					}
				} else if ("ERROR".equals(event)) {
					// After an error, the title is read again from the service.
					if (activity.audioService != null) {
						activity.trackTitleView = (TextView) activity.findViewById(R.id.track_title);
						if (activity.trackTitleView != null)
							activity.trackTitleView.setText(activity.audioService.getTrackTitle());
					}
				}
			}
		}
	}
}
