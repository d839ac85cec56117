/*
 * Takes the launcher from the package manager's launch intent rather than naming a class, and
 * builds the activity with that intent. It then uses the laid-out decor view both to draw the
 * whole window into a PNG and to list the dashboard buttons' texts. setup() must run first,
 * because the view has no size until layout.
 */
package com.mivorio.dev36567.app54652;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would under Robolectric: the manifest's application class, then the
 * activity of its MAIN/LAUNCHER filter. Writes target/dashboard.png and prints the button titles.
 * Left out of the normal test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// This is null when the manifest has no MAIN/LAUNCHER activity, and the next line then
		// fails with NullPointerException.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Application: " + app.getClass().getName() + ", launcher: " + launcher.getName());

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw produce
		// real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws; the stream is
		// closed even if compress fails.
		try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
			// PNG is lossless, so the quality value 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/dashboard.png");

		ViewGroup buttons = activity.findViewById(R.id.dashboard_layout);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			System.out.println("Button: " + ((Button) buttons.getChildAt(i)).getText());
		}
	}
}
