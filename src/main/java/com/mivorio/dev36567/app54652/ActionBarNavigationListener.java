/*
 * Handles a pick in the action bar's screen list by looking up a class name from the
 * activity_classes resource and either starting it as an activity or calling its
 * runIntent(Context) method.
 */
package com.mivorio.dev36567.app54652;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.markupartist.android.widget.ActionBar;

import java.lang.reflect.InvocationTargetException;

/**
 * Opens the screen chosen in the action bar's drop-down, as the dashboard does, then puts the
 * selection back on this screen's entry.
 */
final class ActionBarNavigationListener implements AdapterView.OnItemSelectedListener {
	final Context context;
	final int activityIndex;
	final String packageName;
	final ActionBar actionBar;

	ActionBarNavigationListener(Context context, int activityIndex, String packageName, ActionBar actionBar) {
		this.context = context;
		this.activityIndex = activityIndex;
		this.packageName = packageName;
		this.actionBar = actionBar;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Choosing this screen's own entry does nothing.
		if (position == activityIndex)
			return;

		// position is used directly as an index into this array, so the drop-down entries must be
		// in the same order as activity_classes.
		String[] activityClasses = context.getResources().getStringArray(R.array.activity_classes);
		// As on the dashboard, a class that can't be found or made does nothing.
		try {
			// For example packageName "a.b" and entry "Page" load the class "a.b.Page".
			Class<?> toLaunchClass = Class.forName(packageName + "." + activityClasses[position]);
			if (Activity.class.isAssignableFrom(toLaunchClass)) {
				Intent intent = new Intent(context, toLaunchClass);
				// CLEAR_TOP makes an existing instance of that activity in the task come to the
				// front, with the activities above it finished, instead of a second copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			} else {
				// A non-activity class needs a public no-argument constructor and a public
				// runIntent(Context) method, or one of the exceptions below is raised.
				toLaunchClass.getMethod("runIntent", Context.class).invoke(toLaunchClass.newInstance(), context);
			}
		} catch (ClassNotFoundException e) {
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		} catch (NoSuchMethodException e) {
		} catch (InvocationTargetException e) {
			Log.e("ActionBarNavigationListener", "runIntent failed", e.getCause());
		}
		// Runs on every path except the early return, including after a failed launch.
		actionBar.b(activityIndex);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
