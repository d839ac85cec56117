/*
 * Robolectric tests for the dashboard and the navigation shared around it: the button grid built
 * from the activity_classes and activity_titles arrays, scrolling, button targets, the market link
 * and its fallbacks, the bar's home, About and drop-down actions, and ActivityNavigator's lookups.
 * Index i of each array and child i of the dashboard layout are taken to describe the same entry.
 * Toasts and dialogs are read from Robolectric's latest-toast and latest-dialog records, so each
 * check sees only the most recent one shown.
 */
package com.mivorio.dev36567.app54652;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;


import com.mivorio.widget.ScrollableDashboardLayout;

import junit.framework.AssertionFailedError;

import org.acra.ErrorReporter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final String[] classes = app.getResources().getStringArray(R.array.activity_classes);
	private final String[] titles = app.getResources().getStringArray(R.array.activity_titles);

	private MivorioDashboardActivity dashboard() {
		return Robolectric.buildActivity(MivorioDashboardActivity.class).setup().get();
	}

	/**
	 * Finds the button by the class's position in the array; a name that is not in the array gives
	 * index -1, and getChildAt then returns null.
	 */
	private Button button(MivorioDashboardActivity activity, String className) {
		ViewGroup layout = activity.findViewById(R.id.dashboard_layout);
		return (Button) layout.getChildAt(Arrays.asList(classes).indexOf(className));
	}

	@Test
	public void startsOnDashboardWithEveryEntryAsButton() {
		// The manifest's application class must be the ACRA one, which is expected to store the
		// app's version under key v and the package name under key p as custom report data.
		assertTrue(app instanceof MivorioAcraApplication);
		assertEquals("1.10.0", ErrorReporter.getInstance().getCustomData("v"));
		assertEquals("com.mivorio.dev36567.app54652", ErrorReporter.getInstance().getCustomData("p"));

		MivorioDashboardActivity activity = dashboard();
		ScrollableDashboardLayout layout = activity.findViewById(R.id.dashboard_layout);
		assertEquals(titles.length, classes.length);
		// Both arrays must stay the same length, and this count must change when entries are added
		// or removed.
		assertEquals(17, classes.length);
		assertEquals(titles.length, layout.getChildCount());
		for (int i = 0; i < titles.length; i++) {
			Button button = (Button) layout.getChildAt(i);
			assertEquals(titles[i], button.getText().toString());
			// A non-zero size shows that setup() ran a layout pass and placed every button.
			assertTrue(button.getWidth() > 0 && button.getHeight() > 0);
		}
		// The background's image layer was scaled to the screen's width.
		BitmapDrawable image = (BitmapDrawable) ((LayerDrawable) layout.getBackground()).findDrawableByLayerId(R.id.dashboard_background_image_layer);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, image.getBitmap().getWidth());
	}

	@Test
	public void dashboardScrollsWhenButtonsDontFit() {
		ScrollableDashboardLayout layout = dashboard().findViewById(R.id.dashboard_layout);
		long now = System.currentTimeMillis();
		// A drag from y 400 up to -2000 is far longer than the content, so the layout is expected
		// to stop at its bottom edge instead of running past it.
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 400, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 300, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, -2000, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, -2000, 0));
		View last = layout.getChildAt(layout.getChildCount() - 1);
		assertTrue(layout.getScrollY() > 0);
		// At the bottom, the visible area ends at the last button's bottom plus padding; the
		// tolerance is 4 dp in pixels, e.g. 4 at density 1 or 8 at density 2.
		assertEquals(last.getBottom() + layout.getPaddingBottom(), layout.getScrollY() + layout.getHeight(), 4 * layout.getResources().getDisplayMetrics().density);
	}

	@Test
	public void buttonOpensItsScreen() {
		MivorioDashboardActivity activity = dashboard();
		button(activity, "Custompage23317").performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Custompage23317.class.getName(), started.getComponent().getClassName());
		// With CLEAR_TOP, a screen already in the stack is brought forward instead of being
		// stacked again.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		button(activity, "Audio6771").performClick();
		assertEquals(Audio6771.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void marketButtonOpensPlayStoreThenWeb() throws Exception {
		MivorioDashboardActivity activity = dashboard();
		String sublink = activity.getString(R.string.Market5_sublink);
		button(activity, "Market5").performClick();
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://" + sublink, market.getDataString());

		// No market app: the stock browser opens the Play Store's web address.
		shadowOf(app).checkActivities(true);
		ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, AboutPageTest.browsable());
		button(activity, "Market5").performClick();
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals("http://play.google.com/store/apps/" + sublink, web.getDataString());
		assertEquals("com.android.browser", web.getComponent().getPackageName());
	}

	@Test
	public void marketButtonWithNothingToAnswerShowsToast() {
		MivorioDashboardActivity activity = dashboard();
		// With nothing registered, both the market and the web attempts fail, and the dashboard is
		// expected to show a toast instead of throwing.
		shadowOf(app).checkActivities(true);
		button(activity, "Market5").performClick();
		assertEquals("No application found to open Google Play link.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buttonPastTheEntriesFailsTheAssertion() {
		MivorioDashboardActivity activity = dashboard();
		ViewGroup layout = activity.findViewById(R.id.dashboard_layout);
		Button extra = new Button(activity);
		layout.addView(extra);
		try {
			// A view past the arrays' end is expected to hit a junit.framework assertion inside
			// onClick rather than start anything.
			activity.onClick(extra);
			fail();
		} catch (AssertionFailedError expected) {
		}
		assertTrue(shadowOf(app).getNextStartedActivity() == null);
	}

	@Test
	public void homeIconShowsMessageBelowTheBar() {
		MivorioDashboardActivity activity = dashboard();
		// The home group is found by tag; its first child is the clickable button the bar
		// inflated.
		ViewGroup home = activity.findViewById(R.id.actionbar).findViewWithTag("home");
		assertEquals(View.VISIBLE, home.getVisibility());
		home.getChildAt(0).performClick();
		assertEquals(activity.getString(R.string.dashboard_home_msg), ShadowToast.getTextOfLatestToast());
		int barHeight = (int) activity.getResources().getDimension(R.dimen.actionbar_height);
		// The toast sits 5 pixels below the bar, anchored top-left; e.g. a 48-pixel bar gives an
		// offset of 53.
		assertEquals(barHeight + 5, ShadowToast.getLatestToast().getYOffset());
		assertEquals(Gravity.LEFT | Gravity.TOP, ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void aboutOpensDialogWithVersionAndWebsiteLinks() {
		MivorioDashboardActivity activity = dashboard();
		// clickMenuItem returns true when the activity handled the options item about.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView version = dialog.findViewById(R.id.app_version);
		assertEquals("Version 1.10.0", version.getText().toString());
		assertTrue(((TextView) dialog.findViewById(R.id.app_developer)).getText().toString().contains("App Builder"));

		// The logo and the banner each start one intent to the same web address, read back one at
		// a time.
		dialog.findViewById(R.id.mivorio_logo).performClick();
		assertEquals("http://www.appbuilder.example", shadowOf(app).getNextStartedActivity().getDataString());
		dialog.findViewById(R.id.mivorio_banner).performClick();
		assertEquals("http://www.appbuilder.example", shadowOf(app).getNextStartedActivity().getDataString());

		// The About action in a screen's bar opens the same dialog.
		Custompage23334 page = Robolectric.buildActivity(Custompage23334.class).setup().get();
		ViewGroup actions = page.findViewById(R.id.actionbar).findViewWithTag("actions");
		// Child 0 of a page's actions is expected to be About; the comparison with the first
		// dialog shows that a new dialog is built each time.
		actions.getChildAt(0).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(ShadowDialog.getLatestDialog() == dialog);
	}

	@Test
	public void dropDownShowsTitlesWithOwnSelectedAndOpensAnother() {
		Custompage23320 page = Robolectric.buildActivity(Custompage23320.class).setup().get();
		View bar = page.findViewById(R.id.actionbar);
		Spinner list = bar.findViewWithTag("list");
		assertEquals(View.VISIBLE, list.getVisibility());
		// The drop-down lists every title and starts at this page's own index.
		assertEquals(titles.length, list.getAdapter().getCount());
		int own = Arrays.asList(classes).indexOf("Custompage23320");
		assertEquals(own, list.getSelectedItemPosition());
		assertEquals(titles[own], ((TextView) list.getSelectedView()).getText().toString());
		// Setting the page's own selection at start must not start an activity.
		assertTrue(shadowOf(app).getNextStartedActivity() == null);

		int about = Arrays.asList(classes).indexOf("About2326");
		list.setSelection(about);
		// The spinner reports selection changes through a posted callback, so the looper is run
		// before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(About2326.class.getName(), started.getComponent().getClassName());
		// A second idle lets the drop-down return to this page's own index after it starts
		// About2326, so the page shows its own title again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(own, list.getSelectedItemPosition());
	}

	@Test
	public void navigatorFindsListedScreensOnly() {
		// The dashboard is not in the array, so its index is -1; titles outside 0 to length-1 come
		// back empty rather than throwing.
		assertEquals(-1, ActivityNavigator.findActivityIndex(dashboard()));
		assertEquals("", ActivityNavigator.getActivityTitle(app, -1));
		assertEquals("", ActivityNavigator.getActivityTitle(app, titles.length));
		assertEquals(titles[0], ActivityNavigator.getActivityTitle(app, 0));
	}
}
