/*
 * Binds each row from the PlaylistManager at the moment the list asks for it, reading the title,
 * description, current index and player state straight from the manager. Rows change on screen
 * only after notifyDataSetChanged. setPlaylist calls it when the source is swapped, but nothing in
 * this adapter refreshes rows when the same manager's state or current track changes in place.
 */
package com.mivorio.dev36567.app54652;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The list's adapter: a row per track of the playlist, the current track marked as playing or
 * paused.
 */
public final class PlaylistAdapter extends BaseAdapter {

	/**
	 * Used only for its layout inflater when a row has to be created.
	 */
	final Audio6771 owner;

	/**
	 * Not final, so setPlaylist can replace it. getCount and getView dereference it, so it must
	 * never be null.
	 */
	PlaylistManager playlist;

	public PlaylistAdapter(Audio6771 owner, PlaylistManager playlist) {
		this.owner = owner;
		this.playlist = playlist;
	}

	/** Shows another playlist, such as the one the service plays. */
	public final void setPlaylist(PlaylistManager playlist) {
		this.playlist = playlist;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return playlist.getTrackCount();
	}

	@Override
	public final Object getItem(int position) {
		return playlist.getTrack(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position serves as the id, so ids name slots, not tracks, and carry over unchanged
		// when the playlist is swapped.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TrackRowHolder holder;
		// A recycled row already carries its holder in its tag, so findViewById runs only once per
		// inflated row.
		if (convertView == null) {
			convertView = owner.getLayoutInflater().inflate(R.layout.audio_list_row, parent, false);
			holder = new TrackRowHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.track_row_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.track_row_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.track_row_subtitle);
			convertView.setTag(holder);
		} else
			holder = (TrackRowHolder) convertView.getTag();

		AudioItem item = playlist.getTrack(position);
		holder.titleView.setText(item.getTitle());
		holder.subtitleView.setText(item.getDescription());

		// Only the current track shows a mark, and only while it is loading, playing or paused.
		PlayerState state = playlist.getPlayerState();
		// Visibility is set in both branches because a recycled row may still show the mark from
		// the track it held before. With current index -1, no row matches.
		if (position != playlist.getCurrentTrackIndex() || state == PlayerState.Stopped)
			holder.iconView.setVisibility(View.INVISIBLE);
		else {
			// Any state other than Stopped and Paused, such as loading or playing, shows the
			// playing icon.
			holder.iconView.setImageResource(state == PlayerState.Paused ? R.drawable.ic_audio_row_paused : R.drawable.ic_audio_row_playing);
			holder.iconView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
