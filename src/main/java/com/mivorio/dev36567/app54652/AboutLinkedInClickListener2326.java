/*
 * Pairs one About2326 with one target string, both final after construction, so the owner's
 * openUrl is the only place that decides what happens with the target.
 */
package com.mivorio.dev36567.app54652;

import android.view.View;

/**
 * Any click opens the fixed target via owner.openUrl; the view argument is unused.
 */
final class AboutLinkedInClickListener2326 implements View.OnClickListener
{
	final About2326 owner;
	final String target;
	
	AboutLinkedInClickListener2326(About2326 owner, String target)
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
