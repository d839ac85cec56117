package com.mivorio.dev36567.app54652;

import android.view.View;

/**
 * Each click passes the stored label, unchanged, to the owner's openUrl.
 */
final class AboutLinkClickListener implements View.OnClickListener {
	
	final String label;	
	final About1043 owner;
	
	AboutLinkClickListener(About1043 owner, String label)
	{
		this.owner = owner;
		this.label = label;
	}
		
	@Override
	public final void onClick(View view) {
		this.owner.openUrl(this.label);
	}

}
