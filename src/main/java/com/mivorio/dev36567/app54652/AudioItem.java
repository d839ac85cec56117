/*
 * Immutable record of one playlist track, built either directly from three strings or from a
 * Parcel that writeToParcel filled.
 */
package com.mivorio.dev36567.app54652;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One track of a playlist: its asset file, title and description.
 */
public final class AudioItem implements Parcelable {

	/** Rebuilds items written by writeToParcel. */
	public static final Parcelable.Creator CREATOR = new AudioItemCreator();

	/**
	 * AudioService passes this to getAssets().openFd, so it must name a file in the app's assets.
	 */
	private final String file;

	private final String title;

	private final String description;

	/**
	 * @param file The asset path of the track, for example audio/track1.ogg.
	 * @param title The title shown in the list and the player.
	 * @param description The subtitle shown in the list.
	 */
	public AudioItem(String file, String title, String description) {
		this.file = file;
		this.title = title;
		this.description = description;
	}

	/** Reads the three strings in the order writeToParcel wrote them. */
	public AudioItem(Parcel in) {
		file = in.readString();
		title = in.readString();
		description = in.readString();
	}

	public final String getFile() {
		return file;
	}

	public final String getTitle() {
		return title;
	}

	public final String getDescription() {
		return description;
	}

	@Override
	public final int describeContents() {
		// Zero, because the parcel carries only strings and no file descriptors.
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		// The Parcel constructor reads these fields back by position, so reordering or adding a
		// write here without the same change there shifts every later field.
		out.writeString(file);
		out.writeString(title);
		out.writeString(description);
	}
}
