/*
 * Keeps the owner page's reload item and progress indicator in step with page loading, and decides
 * which app handles each tapped url. The client holds only its owner Activity and reads
 * refreshItem and openLinksExternally on every callback. Changes to those fields therefore apply
 * from the next load or tap.
 */
package com.mivorio.dev36567.app54652;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Routes taps from the owner's web view to the dialer, other apps or a browser, and falls back to
 * loading the url in the view.
 */
final class PageWebClient23338 extends WebViewClient {

	final Custompage23338 owner;
	
	PageWebClient23338(Custompage23338 owner) {
		this.owner = owner;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		
		// refreshItem may be null, so both callbacks check it before use.
		if (owner.refreshItem != null) {
			// Set to false when a load starts and back to true in onPageFinished.
			owner.refreshItem.setPageLoaded(false); 
		}

		owner.showProgress();
	}

	/**
	 * Undoes what onPageStarted set, and also syncs cookies once the page is done.
	 */
	@Override
	public final void onPageFinished(WebView view, String url) {
		
		owner.hideProgress();

		// Persist cookies.
		CookieSyncManager.getInstance().sync();
		
		if (owner.refreshItem != null) {
			owner.refreshItem.setPageLoaded(true); 
		}	
	
	}
	 
	/**
	 * Always returns true, so the web view never loads a url on its own; every branch either
	 * starts an activity or calls loadUrl itself.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String urlString) {
		
		// Handle tel: urls         
		if (urlString.startsWith("tel:")) {
			try {
				// tel: is tested first and uses ACTION_DIAL; if the dialer cannot start, the url
				// is loaded in the view instead.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(urlString));
				// Started from the owner Activity, so the intent needs no new-task flag.
				owner.startActivity(intent);
			} catch (Exception ex) {
				// Can't dial phone number, just try loading as url
				view.loadUrl(urlString); 
			}
		}
		else {
    		// Handles other url schemes like mailto:, geo: and market: urls.
    		boolean isScheme = urlString.startsWith("mailto:") ||
    				urlString.startsWith("geo:") || 
    				urlString.startsWith("market://");
    					
    		// The prefix checks are case-sensitive. For example, "MAILTO:x" fails all three and
    		// goes on to the browser or web view branch.
    		if (isScheme) {
    			try {
    				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
    				owner.startActivity(intent);
    			} catch (Exception ex) {
    				// Can't open scheme url, just try loading as url
    				view.loadUrl(urlString); 
    			}
    		}
			else {
    			// Other urls go to the browser or to the web view.
    			if (owner.openLinksExternally) {
        			// Reached only when openLinksExternally is true; otherwise every remaining url stays in
        			// the web view.
        			try {
    					if (URLUtil.isAssetUrl(urlString)) {
    						// Load asset urls (like file:///android_asset/index.html) in web view.
    						view.loadUrl(urlString);
    					}
    					else {
        					// Launch browser.
    	    				try {
    							// A missing browser is caught just below; any other exception
    							// reaches the outer catch. Both fall back to loadUrl.
    							IntentLauncher.openInBrowser(view.getContext(), urlString);
    						}
    	    				catch (ActivityNotFoundException e) {
    	    					// If we can't find a browser, just use our web view.
    							view.loadUrl(urlString);
    						}
    					}
    				}  catch (Exception ex) {
    					// Can't open url, just try loading it in web view
    					view.loadUrl(urlString);
    				}
    			}
     			else {
    				// Otherwise just load in our web view.
        			view.loadUrl(urlString);
				}
			}
		}
		return true;
	}
	
}
