/*
 * Turns on ACRA crash reporting when the process starts, and the annotation limits each report to
 * the app version name, Android version, phone model, custom data and stack trace.
 */
package com.mivorio.dev36567.app54652;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportField;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
		formKey = "YOUR_ACRA_FORM_KEY",
		customReportContent = { 
			ReportField.APP_VERSION_NAME, 
			ReportField.ANDROID_VERSION,
			ReportField.PHONE_MODEL,
			ReportField.CUSTOM_DATA,
			ReportField.STACK_TRACE
			})

public class MivorioAcraApplication extends Application {
	 @Override
	 public void onCreate() {
		 // ACRA is initialized before super.onCreate so that the rest of startup is covered. The
		 // two key/value pairs added next appear in the CUSTOM_DATA field of every report.
		 ACRA.init(this);
		 ErrorReporter.getInstance().putCustomData("v", "1.10.0");
		 ErrorReporter.getInstance().putCustomData("p", "com.mivorio.dev36567.app54652");
		 super.onCreate();
	 }
}
