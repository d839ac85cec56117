package com.mivorio.dev36567.app54652;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/** Used to build a playlist of AudioItems. 
 *
 */
public final class AudioPlaylistBuilder {

	int filesResId;
	
	int titlesResId;
	
	int descriptionsResId;
	
	PlayOrder playOrder = PlayOrder.SEQUENTIAL;
	
	AdvanceMode advanceMode = AdvanceMode.AUTOMATIC;
	
	RepeatMode repeatMode = RepeatMode.OFF;
	
	List tracks;
	
	/**
	 * -1 lies outside every valid track index.
	 */
	int selectedIndex = -1;
	
	String title;
	
	String tag;
	
	String ownerName;

	/** Construct the playlist builder.
	 * @param owner Context that owns the playlist.
	 */
	public AudioPlaylistBuilder(Context owner) {
		// ownerName and tag both come from the owner's runtime class name.
		ownerName = owner.getClass().getName();
		tag = ownerName;
	}
	
	/** Sets the title for the player.
	 * @param title The title.
	 * @return A reference to the builder.
	 */
	public AudioPlaylistBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	/** Sets the order to play audio items.
	 * @param playOrder The play order.
	 * @return A reference to the builder.
	 */
	public AudioPlaylistBuilder setPlayOrder(PlayOrder playOrder) {
		this.playOrder = playOrder;
		return this;
	}

	/** Sets the mode used to advance items in the album. Defaults to automatic advance.
	 * @param advanceMode The advance mode.
	 * @return A reference to the builder.
	 */
	public AudioPlaylistBuilder setAdvanceMode(AdvanceMode advanceMode) {
		this.advanceMode = advanceMode;
		return this;
	}

	/** Sets the mode for repeating items in the album. Defaults to not repeating.
	 * @param repeatMode The repeat mode.
	 * @return A reference to the builder.
	 */
	public AudioPlaylistBuilder setRepeatMode(RepeatMode repeatMode) {
		this.repeatMode = repeatMode;
		return this;
	}
	
	/** Loads the tracks from the string array resources; the list stays null
	 * if the arrays are missing or differ in length.
	 * @param context Context used to read the resources.
	 * @return A reference to the builder.
	 */
	public AudioPlaylistBuilder loadTracks(Context context) {
		// The resource ids are stored even when the arrays fail the checks below and tracks stays
		// null.
		filesResId = R.array.Audio6771_track_files;
		titlesResId = R.array.Audio6771_track_titles;
		descriptionsResId = R.array.Audio6771_track_descriptions;
		// Cleared first, so a later call with mismatched arrays leaves null rather than the
		// earlier list.
		tracks = null;
		Resources res = context.getResources();
		String[] files = res.getStringArray(R.array.Audio6771_track_files);
		String[] titles = res.getStringArray(R.array.Audio6771_track_titles);
		String[] descriptions = res.getStringArray(R.array.Audio6771_track_descriptions);
		// All three lengths must match. For example, 3 files with 2 titles leaves tracks null,
		// while three empty arrays give an empty list.
		if (files != null && titles != null && descriptions != null
				&& files.length == titles.length
				&& files.length == descriptions.length) {
			tracks = new ArrayList(files.length);
			int numTracks = files.length;
			for (int i = 0; i < numTracks; i++) {
				// Entries pair by index: file i, title i and description i make one item.
				AudioItem item = new AudioItem(files[i], titles[i], descriptions[i]);
				tracks.add(item);
			}
		}
		return this;
	}
	
}
