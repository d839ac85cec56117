package com.mivorio.dev36567.app54652;

import android.view.MenuItem;

final class ReloadMenuListenerOne implements MenuItem.OnMenuItemClickListener {

	final Custompage23334 owner;

	ReloadMenuListenerOne(Custompage23334 owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		 // Reloads whatever page the owner's web view shows; true marks the click handled.
		 owner.webView.reload();
		return true;
	}
	
}
