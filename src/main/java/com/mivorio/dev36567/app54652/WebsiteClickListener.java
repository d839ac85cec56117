/*
 * On click, opens the website in a browser and shows a short toast if no activity can handle the
 * intent.
 */
package com.mivorio.dev36567.app54652;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class WebsiteClickListener implements View.OnClickListener 
{
	final Context context;
	
	WebsiteClickListener(Context context)
	{
		this.context = context;
	}
	
	@Override
	public final void onClick(View view)
	{
		try 
		{
			// Uses the context stored at construction, not the clicked view's context.
			IntentLauncher.openInBrowser(context, "http://www.appbuilder.example");
		} 
		catch (ActivityNotFoundException e) 
		{
			Toast.makeText(context, "Error loading URL", Toast.LENGTH_SHORT).show();
		}
	}
}
