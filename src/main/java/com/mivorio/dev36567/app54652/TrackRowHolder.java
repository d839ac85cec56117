/*
 * Holds the icon, title and subtitle views of one track row.
 */
package com.mivorio.dev36567.app54652;

import android.widget.ImageView;
import android.widget.TextView;

final class TrackRowHolder {
	ImageView iconView;

	TextView titleView;

	TextView subtitleView;
}
