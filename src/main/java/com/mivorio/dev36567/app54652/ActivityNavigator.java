package com.mivorio.dev36567.app54652;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import junit.framework.Assert;

final class ActivityNavigator {
	// Searches for this activity in the navigation array and returns its index.
	static int findActivityIndex(Context context) {
		final String[] names = context.getResources().getStringArray(R.array.activity_classes);
		// Entries in activity_classes are relative to the package. For package x.y, entry Foo
		// matches class x.y.Foo.
		final String className = context.getClass().getName();
		final String namespace = context.getPackageName() + ".";
		final int count = names.length;

		for (int i = 0; i < count; i++) {
			if (className.equals(namespace + names[i])) {
				return i;
			}
		}

		// -1 means this class is not listed. setupActionBar asserts that the index is not
		// negative.
		return -1;
	}

	// Looks up this activity's title by index from the navigation array.
	static String getActivityTitle(Context context, int activityIndex) {
		final String[] titles = context.getResources().getStringArray(R.array.activity_titles);
		// Any out-of-range index, including -1, yields an empty title.
		if ((titles != null) && (activityIndex >= 0) && (activityIndex < titles.length))
			return titles[activityIndex];

		return "";
	}

	// Sets up the ActionBar-compatible title bar.
	static void setupActionBar(Context context, int activityIndex, Intent homeIntent) {
		// Non-activity contexts and layouts without R.id.actionbar are skipped without error.
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			final ActionBar mActionBar = (ActionBar) activity.findViewById(R.id.actionbar);
			if (mActionBar != null) {
				// Add the standard set of menu choices into the active
				// ActionBar.
				activity.getMenuInflater().inflate(R.menu.actionbar, mActionBar.f());

				// Add the Home button with the intent that will accompany it.
				com.markupartist.android.widget.e homeAction = mActionBar.g();
				if (homeAction != null) {
					homeAction.a(homeIntent);
					mActionBar.d();
				} else {
					Toast.makeText(context, "No home icon for this activity.", Toast.LENGTH_SHORT).show();
				}
				mActionBar.c();
				mActionBar.b();

				// Add the drop-down tab navigator to the ActionBar.
				final String packageName = context.getPackageName();

				// Unlike a Java assert, this check always runs, so an activity missing from
				// activity_classes throws here.
				Assert.assertTrue(activityIndex >= 0);

				// List navigation mode.
				mActionBar.a(1);
				mActionBar.b(activityIndex);
				// One index serves both arrays, so activity_titles must stay in the same order as
				// activity_classes.
				final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.activity_titles, R.layout.actionbar_list_mode_title);
				adapter.setDropDownViewResource(R.layout.actionbar_list_dropdown_item);

				mActionBar.a(adapter, new ActionBarNavigationListener(context, activityIndex, packageName, mActionBar));
			}
		}
	}
}
