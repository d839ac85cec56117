/*
 * Menu click listener that reloads the WebView of its Custompage23320.
 */
package com.mivorio.dev36567.app54652;

import android.view.MenuItem;

final class ReloadMenuListener23320 implements MenuItem.OnMenuItemClickListener {

    final Custompage23320 page;

    ReloadMenuListener23320(Custompage23320 page){
        this.page = page;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem){
        this.page.webView.reload();
        // True consumes the click, so no other menu handling runs for it.
        return true;
    }
}
