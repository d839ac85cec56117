/*
 * Holds the playback position of one playlist for the adapter and the services. nextTrack and
 * previousTrack both go through moveBy, which picks a position by play order and then applies the
 * repeat mode at either end. The constructor fills shuffledOrder with 0 to n-1 once; after that it
 * is only permuted, so it always holds each index exactly once. setCurrentTrack stores any index
 * unchecked: getCurrentTrack range-checks it and returns null, while getTrack passes a bad index
 * to List.get, which throws.
 */
package com.mivorio.dev36567.app54652;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The tracks and modes an AudioPlaylistBuilder gathered, with the current track and the player
 * state. The current track moves by the play order: SEQUENTIAL in list order, SHUFFLE through a
 * shuffled order made when shuffle is set, led by the current track, RANDOM by a new pick each
 * time.
 */
public final class PlaylistManager {

	final String title;

	/**
	 * Taken from the builder without copying, or a new empty list when the builder has none. Its
	 * size fixes the indexes in shuffledOrder.
	 */
	final List<AudioItem> tracks;

	private PlayOrder playOrder;

	private final AdvanceMode advanceMode;

	/**
	 * Mutable through setRepeatMode and read at each step, so a change applies to the next move.
	 */
	private RepeatMode repeatMode;

	private PlayerState playerState = PlayerState.Stopped;

	/** Index into tracks; -1 for none. */
	private int currentTrack;

	/** Track indexes in shuffled order. */
	private final List<Integer> shuffledOrder = new ArrayList<Integer>();

	private final Random random = new Random();

	@SuppressWarnings("unchecked")
	public PlaylistManager(AudioPlaylistBuilder builder) {
		title = builder.title;
		// Arrays that failed the builder's checks leave an empty playlist.
		tracks = builder.tracks != null ? builder.tracks : new ArrayList<AudioItem>();
		advanceMode = builder.advanceMode;
		repeatMode = builder.repeatMode;
		// May be -1: the first nextTrack then gives track 0 in sequential order, or the first
		// shuffled slot.
		currentTrack = builder.selectedIndex;
		// Must run before setPlayOrder, or shuffling would find an empty list and the current
		// track could not be moved to the front.
		for (int i = 0; i < tracks.size(); i++)
			shuffledOrder.add(i);
		// Goes through the setter, so a builder asking for SHUFFLE gets the order shuffled with
		// the selected track first.
		setPlayOrder(builder.playOrder);
	}

	public final int getTrackCount() {
		return tracks.size();
	}

	public final AudioItem getTrack(int index) {
		return tracks.get(index);
	}

	/** The current track, or null when there is none. */
	public final AudioItem getCurrentTrack() {
		if (currentTrack >= 0 && currentTrack < tracks.size())
			return tracks.get(currentTrack);
		return null;
	}

	public final int getCurrentTrackIndex() {
		return currentTrack;
	}

	public final void setCurrentTrack(int index) {
		currentTrack = index;
	}

	public final PlayOrder getPlayOrder() {
		return playOrder;
	}

	/**
	 * Turning shuffle on shuffles the order anew, with the current track, if any, first, so that
	 * every other track follows it once.
	 */
	public final void setPlayOrder(PlayOrder playOrder) {
		this.playOrder = playOrder;
		// Other orders leave shuffledOrder as it is. Every switch back to SHUFFLE reshuffles it.
		if (playOrder == PlayOrder.SHUFFLE) {
			Collections.shuffle(shuffledOrder, random);
			// Integer.valueOf makes this remove(Object); remove(int) would drop whatever sits at
			// that slot. When currentTrack is -1 or not in the list, nothing is removed and the
			// order stays fully shuffled.
			if (shuffledOrder.remove(Integer.valueOf(currentTrack)))
				shuffledOrder.add(0, currentTrack);
		}
	}

	public final AdvanceMode getAdvanceMode() {
		return advanceMode;
	}

	public final RepeatMode getRepeatMode() {
		return repeatMode;
	}

	public final void setRepeatMode(RepeatMode repeatMode) {
		this.repeatMode = repeatMode;
	}

	public final PlayerState getPlayerState() {
		return playerState;
	}

	public final void setPlayerState(PlayerState playerState) {
		this.playerState = playerState;
	}

	/** Moves to the next track; false, keeping the current one, past the last when not repeating all. */
	public final boolean nextTrack() {
		return moveBy(1);
	}

	/** Moves to the previous track; false, keeping the current one, before the first when not repeating all. */
	public final boolean previousTrack() {
		return moveBy(-1);
	}

	/**
	 * Steps through the play order. With no current track a step forward gives the first track.
	 * Past either end only ALL_TRACKS wraps round to the other end.
	 */
	private boolean moveBy(int step) {
		int count = tracks.size();
		int position;
		switch (PlayOrderSwitchMap.playOrderValues[playOrder.ordinal()]) {
		case 1: // RANDOM
			if (count == 0)
				return false;
			// Ignores step and repeat mode, so previous picks at random too, and the same track
			// can come up twice in a row.
			currentTrack = random.nextInt(count);
			return true;
		case 3: // SHUFFLE
			// indexOf gives -1 when there is no current track, so a forward step lands on slot 0.
			// Example: order [3,0,5,1,4,2] with current 0 gives slot 1+1=2, which is track 5.
			position = shuffledOrder.indexOf(currentTrack) + step;
			break;
		default: // SEQUENTIAL
			position = currentTrack + step;
			break;
		}
		// Example with 6 tracks: current 5, step +1 gives position 6. With ALL_TRACKS it wraps to
		// 0; any other mode returns false and currentTrack stays 5. An empty list returns false
		// even when repeating all.
		if (position < 0 || position >= count) {
			if (repeatMode != RepeatMode.ALL_TRACKS || count == 0)
				return false;
			// Wrapping goes to the far end rather than taking a modulo: in sequential order, a
			// back step from -1 gives -2 and lands on count-1.
			position = position < 0 ? count - 1 : 0;
		}
		// In SHUFFLE the position is a slot in shuffledOrder and is turned into a track index
		// here. Otherwise the position is the track index itself.
		currentTrack = playOrder == PlayOrder.SHUFFLE ? shuffledOrder.get(position) : position;
		return true;
	}

	/** True when other has another title, track count or current track. */
	public final boolean differsFrom(PlaylistManager other) {
		// Play order, modes, player state and the tracks themselves are not compared, so two
		// playlists with the same title, size and current index count as equal. TextUtils.equals
		// treats two null titles as equal.
		return !TextUtils.equals(title, other.title) || tracks.size() != other.tracks.size()
				|| currentTrack != other.currentTrack;
	}
}
