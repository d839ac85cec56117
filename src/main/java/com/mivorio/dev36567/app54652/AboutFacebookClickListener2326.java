/*
 * Both fields are final and assigned only in the constructor, so one instance always sends the
 * same target to the same About2326; each link needs its own listener.
 */
package com.mivorio.dev36567.app54652;

import android.view.View;

/**
 * Forwards any click to owner.openUrl with the target given at construction.
 */
final class AboutFacebookClickListener2326 implements View.OnClickListener
{
	final About2326 owner;
	final String target;
	
	AboutFacebookClickListener2326(About2326 owner, String target)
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
