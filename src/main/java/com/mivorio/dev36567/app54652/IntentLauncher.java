package com.mivorio.dev36567.app54652;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Some helper methods for opening other apps.
 */
public final class IntentLauncher {
	/**
	 * Call to open a web link in the Google Play Store. This method will first 
	 * try to open the link as a market: url, and if that fails will try opening 
	 * it in the browser.
	 *
	 * @param context Context.
	 * @param marketUrl The market: url for the app.
	 * @param playStoreUrl The web url for the app.
	 */
	public static void openPlayStoreLink(Context context, String marketUrl,
			String playStoreUrl) {

		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
		
		// Only ActivityNotFoundException leads to the browser fallback; other exceptions from
		// startActivity reach the caller.
		try {
			// First try to open using the market: protocol.
			context.startActivity(marketIntent);
		} catch (ActivityNotFoundException e) {
			// Try to open in browser if we couldn't open url in the Play Store.
			try {
				// The toast shows only when the last, default-app attempt inside openInBrowser
				// also finds no activity.
				openInBrowser(context, playStoreUrl);
			} catch (ActivityNotFoundException oops) {
				// Nothing we can do
				Toast.makeText(context, "No application found to open Google Play link.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** 
	 * Call to open a web link in the browser. This method will first try to
	 * find the stock browser, then the Google browser. If neither browser is
	 * installed, it will just launch the default app to open the link.
	 *
	 * @param context Context.
	 * @param url The url to open.
	 */
	public static void openInBrowser(Context context, String url) {
		// Try opening the stock browser first
		try {
			// Each named browser that is missing throws ActivityNotFoundException, which moves on
			// to the next attempt.
			launchBrowserActivity(context, url, Intent.CATEGORY_BROWSABLE, "com.android.browser",
					"com.android.browser.BrowserActivity");
		} catch (ActivityNotFoundException e2) {
			// Try opening the google browser instead
			try {
				launchBrowserActivity(context, url, Intent.CATEGORY_BROWSABLE, "com.google.android.browser",
					"com.google.android.browser.BrowserActivity");
			} catch (ActivityNotFoundException oops2) {
				// Just launch the default app to open the link
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// A null or empty url starts nothing. If no app handles the url,
				// ActivityNotFoundException goes to the caller.
				if (url != null && !url.equals("")) {
					intent.setData(Uri.parse(url));
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					context.startActivity(intent);
				}
			}
		}
	}

	/**
	 * Does nothing for a null or empty url and throws nothing, so openInBrowser then returns
	 * without trying another browser.
	 */
	private static void launchBrowserActivity(Context context, 
			String url, String category, String packageName, String className) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (url != null && !url.equals("")) {
			intent.setData(Uri.parse(url));
			intent.addCategory(category);
			intent.setClassName(packageName, className);
			context.startActivity(intent);
		}
	}
}
