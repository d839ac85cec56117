package com.mivorio.dev36567.app54652;

import android.view.View;

/**
 * Opens the stored target through owner.openUrl whenever clicked.
 */
final class AboutFooterClickListener implements View.OnClickListener
{
	final About2326 owner;
	final String target;
	
	AboutFooterClickListener(About2326 owner, String target)
	{
		this.owner = owner;
		this.target = target;
	}
	
	@Override
	public final void onClick(View arg0)
	{
		this.owner.openUrl(target);
	}
}
