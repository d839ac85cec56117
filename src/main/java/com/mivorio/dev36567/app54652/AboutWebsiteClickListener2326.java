/*
 * Holds a fixed About2326 and target string; because both are final, setting this listener on
 * several views makes every one of them open the same target.
 */
package com.mivorio.dev36567.app54652;

import android.view.View;

/**
 * Opens the stored target through owner.openUrl whenever clicked.
 */
final class AboutWebsiteClickListener2326 implements View.OnClickListener
{
	final About2326 owner;
	final String target;
	
	AboutWebsiteClickListener2326(About2326 owner, String target)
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
