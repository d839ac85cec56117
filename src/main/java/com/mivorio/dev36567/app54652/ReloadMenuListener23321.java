/*
 * Menu click listener that reloads the WebView of its Custompage23321.
 */
package com.mivorio.dev36567.app54652;

import android.view.MenuItem;

final class ReloadMenuListener23321 implements MenuItem.OnMenuItemClickListener {

    final Custompage23321 page;

    ReloadMenuListener23321(Custompage23321 page){
        this.page = page;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem){
        this.page.webView.reload();
        // Returning true consumes the click, so later menu handlers don't see it.
        return true;
    }
}
