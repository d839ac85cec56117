/*
 * Robolectric tests for the web-page activities. Each test builds a page activity, takes its
 * WebView by id and drives the WebViewClient the page installed through the shadow, then checks
 * the loaded addresses, the started intents and the bar's state. The dashboard test walks the
 * activity_classes array, whose order must match the dashboard's buttons. Started intents are read
 * back with getNextStartedActivity, which hands out each intent once, so reads line up with clicks
 * in order.
 */
package com.mivorio.dev36567.app54652;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CustompageTest {
	/**
	 * The application Robolectric created from the manifest, used by every test to read resources,
	 * assets and started intents.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Every page is expected to hold its WebView under webView1; otherwise findViewById gives null
	 * and the calls that follow fail.
	 */
	private static WebView webView(Activity page) {
		return page.findViewById(R.id.webView1);
	}

	@Test
	public void everyPageOpensFromDashboardAndLoadsItsAddress() throws Exception {
		MivorioDashboardActivity dashboard = Robolectric.buildActivity(MivorioDashboardActivity.class).setup().get();
		ViewGroup buttons = dashboard.findViewById(R.id.dashboard_layout);
		String[] classes = app.getResources().getStringArray(R.array.activity_classes);
		int pages = 0;
		for (int i = 0; i < classes.length; i++) {
			if (classes[i].startsWith("Custompage")) {
				// Child i is taken to be the button for classes[i], so the dashboard must add its
				// buttons in array order.
				buttons.getChildAt(i).performClick();
				Intent intent = shadowOf(app).getNextStartedActivity();
				// The class comes from the started intent, not from the array entry, so the test
				// also proves that the button names the matching activity.
				Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				Activity activity = Robolectric.buildActivity(page, intent).setup().get();
				String address = "file:///android_asset/" + classes[i].toLowerCase() + ".html";
				assertEquals(address, shadowOf(webView(activity)).getLastLoadedUrl());
				assertTrue(app.getAssets().open(address.substring(22)).available() > 0);
				pages++;
			}
		}
		// The count catches pages dropped from the array or renamed away from the Custompage
		// prefix.
		assertEquals(13, pages);
	}

	// Both forms of page client: PageWebClient23317 and PageWebClient23333.
	@Test
	public void reloadActionAndProgressFollowTheLoad() {
		Class<?>[] pages = { Custompage23317.class, Custompage23333.class };
		for (Class<?> type : pages) {
			Activity page = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
			View bar = page.findViewById(R.id.actionbar);
			ViewGroup actions = bar.findViewWithTag("actions");
			// The reload action is expected to be the last button in the actions group, after any
			// others the page adds.
			View reload = actions.getChildAt(actions.getChildCount() - 1);
			View progress = bar.findViewWithTag("progress");
			WebView web = webView(page);
			WebViewClient client = shadowOf(web).getWebViewClient();

			// The client's callbacks are called directly because Robolectric performs no real
			// load, so these calls alone must switch the progress indicator and the reload button.
			client.onPageStarted(web, "file:///android_asset/x.html", null);
			assertEquals(View.VISIBLE, progress.getVisibility());
			assertFalse(reload.isEnabled());
			client.onPageFinished(web, "file:///android_asset/x.html");
			assertEquals(View.GONE, progress.getVisibility());
			assertTrue(reload.isEnabled());

			reload.performClick();
			// Exactly one reload per page, since each pass of the loop builds a new activity and
			// WebView.
			assertEquals(1, shadowOf(web).getReloadInvocations());
		}
	}

	@Test
	public void linksGoToTheirApps() {
		Class<?>[] pages = { Custompage23321.class, Custompage26257.class };
		for (Class<?> type : pages) {
			Activity page = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
			WebView web = webView(page);
			WebViewClient client = shadowOf(web).getWebViewClient();

			// true tells the WebView not to load the tel: address itself; the page opens the
			// dialer instead.
			assertTrue(client.shouldOverrideUrlLoading(web, "tel:5550100"));
			Intent dial = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:5550100", dial.getDataString());
			// mailto, geo and market addresses all leave the app through ACTION_VIEW, with the
			// address passed unchanged as data.
			for (String url : new String[] { "mailto:info@appbuilder.example", "geo:0,0?q=Main", "market://details?id=x" }) {
				client.shouldOverrideUrlLoading(web, url);
				Intent view = shadowOf(app).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, view.getAction());
				assertEquals(url, view.getDataString());
			}
			// Web addresses go to the stock browser, named by package, instead of loading in the
			// WebView.
			client.shouldOverrideUrlLoading(web, "http://www.appbuilder.example/");
			Intent browser = shadowOf(app).getNextStartedActivity();
			assertEquals("com.android.browser", browser.getComponent().getPackageName());
			assertEquals("http://www.appbuilder.example/", browser.getDataString());

			client.shouldOverrideUrlLoading(web, "file:///android_asset/custompage23320.html");
			// Asset pages stay inside the app: nothing is started and the WebView loads the
			// address.
			assertNull(shadowOf(app).getNextStartedActivity());
			assertEquals("file:///android_asset/custompage23320.html", shadowOf(web).getLastLoadedUrl());
		}
	}

	@Test
	public void linkWithNoAppToAnswerStaysInTheWebView() {
		Activity page = Robolectric.buildActivity(Custompage23325.class).setup().get();
		WebView web = webView(page);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
		// nothing resolves; the page is expected to catch it and load the address in its own
		// WebView, even a tel: one.
		shadowOf(app).checkActivities(true);
		client.shouldOverrideUrlLoading(web, "http://www.appbuilder.example/");
		assertEquals("http://www.appbuilder.example/", shadowOf(web).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(web, "tel:5550100");
		assertEquals("tel:5550100", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void backWalksHistoryThenLeaves() {
		Activity page = Robolectric.buildActivity(Custompage23338.class).setup().get();
		ShadowWebView web = shadowOf(webView(page));
		// With history to go back to, the back key steps back and the activity stays open.
		web.setCanGoBack(true);
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(page.isFinishing());

		web.setCanGoBack(false);
		// Both down and up are sent because the default back handling finishes the activity on key
		// up; goBack must not be called a second time.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, web.getGoBackInvocations());
		assertTrue(page.isFinishing());
	}

	@Test
	public void recreatedPageRestoresHistoryInsteadOfReloading() {
		ActivityController<Custompage26595> controller = Robolectric.buildActivity(Custompage26595.class).setup();
		// The pushed entry stands for history the user built. After saving and rebuilding from the
		// bundle, the page must show that entry rather than reload its own asset.
		shadowOf(webView(controller.get())).pushEntryToHistory("file:///android_asset/custompage23317.html");
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		Custompage26595 again = Robolectric.buildActivity(Custompage26595.class).setup(state).get();
		assertEquals("file:///android_asset/custompage23317.html", shadowOf(webView(again)).getLastLoadedUrl());
		assertEquals("file:///android_asset/custompage23317.html", webView(again).getUrl());
	}
}
