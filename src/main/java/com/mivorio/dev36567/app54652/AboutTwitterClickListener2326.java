/*
 * One instance per link: the About2326 owner and the target string are final, so a listener always
 * makes the same openUrl call and does no checking of its own.
 */
package com.mivorio.dev36567.app54652;

import android.view.View;

/**
 * Opens the stored target through owner.openUrl on every click.
 */
final class AboutTwitterClickListener2326 implements View.OnClickListener
{
	final About2326 owner;
	final String target;
	
	AboutTwitterClickListener2326(About2326 owner, String target)
	{
		this.owner = owner;
		this.target = target;
	}
	
	@Override
	public final void onClick(View view)
	{
		this.owner.openUrl(target);
	}
}
