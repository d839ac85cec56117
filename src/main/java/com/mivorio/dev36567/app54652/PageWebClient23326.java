package com.mivorio.dev36567.app54652;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageWebClient23326 extends WebViewClient {

    final Custompage23326 page;

    PageWebClient23326(Custompage23326 page){
        this.page = page;
    }

    @Override
    public final void onPageStarted(WebView web, String url, Bitmap flag){
        // The reload item is optional; its flag is cleared before the page is told.
        if (this.page.refreshItem != null) {
            this.page.refreshItem.setPageLoaded(false);
        }
        this.page.onPageLoadStarted();
    }

    @Override
    public final void onPageFinished(WebView view, String url){
        this.page.onPageLoadFinished();
        // Done after the finish hook so the finished page's cookies are flushed to storage.
        CookieSyncManager.getInstance().sync();
        if (this.page.refreshItem != null) {
            this.page.refreshItem.setPageLoaded(true);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url){
        // dial, mail, map and store links go to other apps; others stay here unless external opening is enabled
        if (url.startsWith("tel:")) {
            try {
                this.page.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
            } catch (Exception e) {
                // Any failure to open the dialer leaves the tel: URL to load in the WebView.
                view.loadUrl(url);
            }
        } else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
            try {
                this.page.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e2) {
                view.loadUrl(url);
            }
        } else if (this.page.openLinksExternally) {
            try {
                // Asset URLs are exempt from external opening and always load in the WebView.
                if (URLUtil.isAssetUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        IntentLauncher.openInBrowser(view.getContext(), url);
                    } catch (ActivityNotFoundException e3) {
                        view.loadUrl(url);
                    }
                }
            } catch (Exception e4) {
                view.loadUrl(url);
            }
        } else {
            view.loadUrl(url);
        }
        // Always true: the WebView never navigates by itself, so each in-app branch calls loadUrl
        // on its own.
        return true;
    }
}
