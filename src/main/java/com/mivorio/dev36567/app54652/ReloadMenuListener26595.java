/*
 * Reloads a Custompage26595's web view when its menu item is clicked. owner.webView is read at
 * click time, so the view must exist by then.
 */
package com.mivorio.dev36567.app54652;

import android.view.MenuItem;

final class ReloadMenuListener26595 implements MenuItem.OnMenuItemClickListener {

	final Custompage26595 owner;

	ReloadMenuListener26595(Custompage26595 owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		 // Reloads whatever page the owner's web view shows; true marks the click handled.
		 owner.webView.reload();
		return true;
	}
	
}
