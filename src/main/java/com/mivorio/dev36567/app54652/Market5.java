package com.mivorio.dev36567.app54652;

import android.content.Context;

/**
 *       Market launcher
 *  
 * Opens a Play Store link, with a web address as the fallback
 */
public class Market5 
{
    public void runIntent(Context context)
    {
        //Get applications context
        final Context appContext = context.getApplicationContext();

        //Used to launch the market:// link and then fall back to a web browser
        String sublink = appContext.getResources().getString(R.string.Market5_sublink);
        
        IntentLauncher.openPlayStoreLink(context, "market://" + sublink,(sublink.startsWith("details?"))?"http://play.google.com/store/apps/" +sublink:"http://play.google.com/store/" +sublink);
    }
    
    
}
