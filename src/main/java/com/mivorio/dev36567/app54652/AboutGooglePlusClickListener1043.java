/*
 * Binds an About1043 to a single target string for life, since both fields are final; the owner's
 * openUrl decides what opening that target means, and nothing is checked here first.
 */
package com.mivorio.dev36567.app54652;

import android.view.View;

/**
 * Forwards any click to owner.openUrl with the fixed target; the clicked view is ignored.
 */
final class AboutGooglePlusClickListener1043 implements View.OnClickListener
{
	final About1043 owner;
	final String target;
	
	AboutGooglePlusClickListener1043(About1043 owner, String target)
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
