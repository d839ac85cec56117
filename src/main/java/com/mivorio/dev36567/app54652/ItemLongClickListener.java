/*
 * Long-pressing any list row asks Audio6771 for a playback update.
 */
package com.mivorio.dev36567.app54652;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Audio6771 owner;

	ItemLongClickListener(Audio6771 owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		owner.requestPlaybackUpdate();
		// Returning true marks the long press as handled.
		return true;
	}
}
