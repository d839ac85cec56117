/*
 * Menu click listener that reloads the WebView of its Custompage23327.
 */
package com.mivorio.dev36567.app54652;

import android.view.MenuItem;

final class ReloadMenuListener23327 implements MenuItem.OnMenuItemClickListener {

    final Custompage23327 page;

    ReloadMenuListener23327(Custompage23327 page){
        this.page = page;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem){
        this.page.webView.reload();
        // True consumes the click, so other menu handlers are skipped.
        return true;
    }
}
