/*
 * Builds the "about" dialog for the app. It reads the installed package's version name, inflates
 * the about layout in a themed context, and fills in the version and developer-link text. It
 * points the logo and banner at one shared click listener that opens the website, then wraps the
 * view in an AlertDialog.
 */
package com.mivorio.dev36567.app54652;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

final class AboutDialogBuilder {
	// Instantiates (inflates) and initializes the 'about the app' AlertDialog.
	static AlertDialog createAboutDialog(Context context) throws PackageManager.NameNotFoundException {
		// If the package lookup fails, NameNotFoundException goes to the caller and no dialog is
		// built.
		final PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		final String dialogTitle = String.format("About %s", context.getString(R.string.app_name));
		// The same themed context inflates the layout and backs the builder, so both the content
		// and the dialog frame use R.style.AboutDialog.
		final Context themedContext = new ContextThemeWrapper(context, R.style.AboutDialog);

		final View aboutView = View.inflate(themedContext, R.layout.about_dialog, null);
		final TextView versionLBL = (TextView) aboutView.findViewById(R.id.app_version);
		// Each view lookup is null-checked, so a layout without that id is skipped instead of
		// crashing.
		if (versionLBL != null) {
			versionLBL.setText(Html.fromHtml(context.getString(R.string.about_dialog_app_version, pkgInfo.versionName)));
		}

		final TextView developerText = (TextView) aboutView.findViewById(R.id.app_developer);
		if (developerText != null) {
			// LinkMovementMethod makes links in the HTML text respond to taps; without it they
			// show but do nothing.
			developerText.setMovementMethod(LinkMovementMethod.getInstance());
			developerText.setText(Html.fromHtml(context.getString(R.string.about_dialog_developed_by_as_link)));
			developerText.setVisibility(View.VISIBLE);
		}

		// Add the website click event for the logo.
		final WebsiteClickListener wcl = new WebsiteClickListener(context);
		final View logo = aboutView.findViewById(R.id.mivorio_logo);
		if (logo != null)
			logo.setOnClickListener(wcl);
		// Add the website click event for the banner.
		final View banner = aboutView.findViewById(R.id.mivorio_banner);
		if (banner != null)
			banner.setOnClickListener(wcl);

		final AlertDialog.Builder aboutBuilder = new AlertDialog.Builder(themedContext);
		aboutBuilder.setTitle(dialogTitle);
		aboutBuilder.setView(aboutView);
		// A null listener makes OK just dismiss the dialog.
		aboutBuilder.setPositiveButton(android.R.string.ok, null);
		aboutBuilder.setIcon(R.drawable.ic_launcher_icon);

		// The dialog is returned unshown, so the caller must call show().
		return aboutBuilder.create();
	}
}
