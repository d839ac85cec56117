/*
 * Robolectric tests for the About1043 and About2326 screens. They check which link buttons each
 * screen shows, that each button starts an activity with its configured address, the toast and
 * browser fallback when nothing answers a link, and the ad tray at the bottom of the content. Each
 * activity is built with setup(), so it has been created, started and resumed before any
 * assertion. Started activities come from the application shadow's queue, and each
 * getNextStartedActivity call consumes one.
 */
package com.mivorio.dev36567.app54652;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AboutPageTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Hidden means GONE; an INVISIBLE view fails this check.
	 */
	private static void assertShown(Activity page, int id, boolean shown) {
		assertEquals(shown ? View.VISIBLE : View.GONE, page.findViewById(id).getVisibility());
	}

	@Test
	public void pagesShowTheirTextsAndOnlyTheSetLinks() {
		Activity first = Robolectric.buildActivity(About1043.class).setup().get();
		assertEquals("Mivorio Studio", ((TextView) first.findViewById(R.id.name)).getText().toString());
		assertEquals("Who we are", ((TextView) first.findViewById(R.id.title)).getText().toString());
		CharSequence description = ((TextView) first.findViewById(R.id.description)).getText();
		assertEquals("We make small apps for everyday use.", description.toString());
		// The description must keep exactly two style spans from its resource text, not just the
		// plain string.
		assertTrue(((Spanned) description).getSpans(0, description.length(), StyleSpan.class).length == 2);
		assertShown(first, R.id.name, true);
		assertShown(first, R.id.buttonLayout, true);
		assertShown(first, R.id.aboutUsFacebook, true);
		assertShown(first, R.id.aboutUsTwitter, true);
		assertShown(first, R.id.aboutUsLinkedIn, false);
		assertShown(first, R.id.aboutUsGooglePlus, false);
		assertShown(first, R.id.aboutUsWebsite, true);
		assertShown(first, R.id.imageLayout, false);

		Activity second = Robolectric.buildActivity(About2326.class).setup().get();
		assertEquals("The Team", ((TextView) second.findViewById(R.id.name)).getText().toString());
		assertShown(second, R.id.aboutUsFacebook, false);
		assertShown(second, R.id.aboutUsTwitter, false);
		assertShown(second, R.id.aboutUsLinkedIn, true);
		assertShown(second, R.id.aboutUsGooglePlus, true);
		assertShown(second, R.id.aboutUsWebsite, true);
	}

	@Test
	public void linkButtonsOpenTheirAddressInBrowser() {
		Activity first = Robolectric.buildActivity(About1043.class).setup().get();
		int[] ids = { R.id.aboutUsFacebook, R.id.aboutUsTwitter, R.id.aboutUsWebsite };
		int[] urls = { R.string.About1043_facebook, R.string.About1043_twitter, R.string.About1043_website };
		// Pairs button and url string by index, so the two arrays must keep the same length and
		// order.
		for (int i = 0; i < ids.length; i++) {
			first.findViewById(ids[i]).performClick();
			// Consumes one queued start per click, so each click must start exactly one activity
			// or the pairs shift.
			assertEquals(first.getString(urls[i]), shadowOf(app).getNextStartedActivity().getDataString());
		}
		Activity second = Robolectric.buildActivity(About2326.class).setup().get();
		int[] ids2 = { R.id.aboutUsLinkedIn, R.id.aboutUsGooglePlus, R.id.aboutUsWebsite };
		int[] urls2 = { R.string.About2326_linkedin, R.string.About2326_googleplus, R.string.About2326_website };
		for (int i = 0; i < ids2.length; i++) {
			second.findViewById(ids2[i]).performClick();
			assertEquals(second.getString(urls2[i]), shadowOf(app).getNextStartedActivity().getDataString());
		}
	}

	/**
	 * Matches an http VIEW intent with the BROWSABLE and DEFAULT categories, so the package
	 * manager resolves such a link to the activity the filter is added for.
	 */
	static IntentFilter browsable() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_BROWSABLE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		return filter;
	}

	@Test
	public void linkWithNoBrowserShowsToast() throws Exception {
		Activity page = Robolectric.buildActivity(About2326.class).setup().get();
		// With this on, a start that nothing resolves throws instead of being queued, which
		// triggers the screen's toast path.
		shadowOf(app).checkActivities(true);
		page.findViewById(R.id.aboutUsLinkedIn).performClick();
		assertEquals("No application could be found to open the url.", ShadowToast.getTextOfLatestToast());

		// The Google browser is tried after the stock one.
		ComponentName google = new ComponentName("com.google.android.browser", "com.google.android.browser.BrowserActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(google);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(google, browsable());
		page.findViewById(R.id.aboutUsLinkedIn).performClick();
		// The start names the registered component explicitly rather than leaving the choice to a
		// chooser.
		assertEquals(google, shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void adSlotEndsWithBannerThatOpensWebsite() {
		Activity page = Robolectric.buildActivity(About1043.class).setup().get();
		// Runs work posted to the main looper during setup, so the ad slot has been filled before
		// it is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = page.findViewById(R.id.contentLayout);
		// The tray is found as the last child of contentLayout.
		View tray = content.getChildAt(content.getChildCount() - 1);
		// The ad view stays GONE while the app's own banner shows in its place and opens the site
		// address.
		assertEquals(View.GONE, tray.findViewById(R.id.adView).getVisibility());
		View banner = tray.findViewById(R.id.mivorio_ad);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		assertEquals("http://www.appbuilder.example", shadowOf(app).getNextStartedActivity().getDataString());
		// A tall screen keeps the tray.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
		assertEquals(View.VISIBLE, tray.getVisibility());
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-mdpi")
	public void adTraySlidesAwayOnSmallScreen() {
		Activity page = Robolectric.buildActivity(About2326.class).setup().get();
		ViewGroup content = page.findViewById(R.id.contentLayout);
		View tray = content.getChildAt(content.getChildCount() - 1);
		// On this small screen the tray is still visible at 19 s and gone by 21 s, so it is hidden
		// at some point in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
		assertEquals(View.VISIBLE, tray.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, tray.getVisibility());
	}
}
