/*
 * Holds one About1043 and one url string, both final and set only in the constructor, so a
 * listener keeps the same target for its whole life and needs a separate instance per link.
 */
package com.mivorio.dev36567.app54652;

import android.view.View;

/**
 * Each click passes the stored url, unchanged, to the owner's openUrl.
 */
final class AboutFacebookClickListener1043 implements View.OnClickListener {
	
	final String url;	
	final About1043 owner;
	
	AboutFacebookClickListener1043(About1043 owner, String url)
	{
		this.owner = owner;
		this.url = url;
	}
		
	@Override
	public final void onClick(View view) {
		this.owner.openUrl(this.url);
	}

}
