/*
 * Ties one About1043 to one target string through final fields; the click handler adds no logic of
 * its own, so all opening behaviour lives in the owner's openUrl.
 */
package com.mivorio.dev36567.app54652;

import android.view.View;

/**
 * Any click opens the fixed target via owner.openUrl, whatever view was clicked.
 */
final class AboutWebsiteClickListener1043 implements View.OnClickListener
{
	final About1043 owner;
	final String target;
	
	AboutWebsiteClickListener1043(About1043 owner, String target)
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
