package com.mivorio.dev36567.app54652;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Custom Page Activity
 *
 * This is an Activity that allows you to display
 * custom web pages within your App.
 */
public class Custompage26257 extends Activity {
    //The reload item in the action bar
    com.markupartist.android.widget.e refreshItem; 

    //Index of this Activity in the action bar list
    int activityIndex = -1;

    private int pageIndex = -1;

    //The web view that shows the page
    WebView webView;

    //show or hide the ad view
    private boolean showAds = true;
    
    boolean openLinksExternally = true;

    /**
     * Builds the action bar first, then configures the web view, then fills it from saved state or
     * the start address. Ads are attached last, so a missing ad view never stops the page from
     * loading.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set our layout
        setContentView(R.layout.custompage26257);

        //Look up the index of this Activity if not known yet
        if(activityIndex == -1)
            activityIndex = ActivityNavigator.findActivityIndex(this);

        //Set up the action bar for this page
        ActivityNavigator.setupActionBar(this,activityIndex,MivorioDashboardActivity.createIntent(this));

        //Get a reference to the ActionBar
        com.markupartist.android.widget.ActionBar bar = (com.markupartist.android.widget.ActionBar)findViewById(R.id.actionbar);
        if(bar!=null) {
            //Reload Button
            refreshItem = bar.i()
                .a(R.drawable.ic_title_refresh_default); //add new menu item
            // The reload listener is wired and the item added only when the bar returned an item.
            // Otherwise the page simply has no reload button.
            if(refreshItem!=null) { 
                refreshItem.a(new ReloadMenuListener26257(this));
                bar.a(refreshItem); //add the button to the bar

            }
        }

        // onResume and onPause call CookieSyncManager.getInstance(), which needs an existing
        // instance. onCreate always runs before them, so creating it here covers both.
        CookieSyncManager.createInstance(this);


        //Get a reference to the web view
        webView = (WebView) findViewById(R.id.webView1);
        // The default chrome client is installed. How links are handled is left to the page client
        // set on the next line.
        webView.setWebChromeClient(new WebChromeClient());
        //Let the client class decide what to do when links are invoked
        webView.setWebViewClient(new PageWebClient26257(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // ECLAIR_MR1 is API level 7. Above it the PluginState setter is used; on 7 and lower, the
        // older boolean setter.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        else
        	webView.getSettings().setPluginsEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // Overview mode with a wide viewport makes pages open zoomed out to their full width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // On re-creation, for example after rotation, the saved back/forward history is restored
        // instead of reloading the start address. The user stays on the page they navigated to.
        if(savedInstanceState!=null) {
        	webView.restoreState(savedInstanceState);
        }
        else {
        	webView.loadUrl(getString(R.string.Custompage26257_webview_content)); //Loaded via a strings resource file
        }


        //Determine if we need to show ads
        if(showAds) {
            // Any ad step may find nothing. Each step is checked, and the page works without ads.
            View adView = AdHelper.inflateAdView(getLayoutInflater());
            if(adView!=null) { //might not have been created, better safe than crashy

                //See if we can find the ad
                AdView av = (AdView)adView.findViewById(R.id.adView);
                // Without the inner AdView no request is made, but the inflated view is still
                // added to the layout below.
                if(av!=null)
                {	
                    av.setVisibility(View.VISIBLE);
                    //Create an ad request
                    com.google.ads.c adReq = AdHelper.createAdRequest();
                    if(adReq!=null) {
                        //Start loading the ad
                        av.a(adReq);

                    }
                }
                //Find the container for the rest of the components
                LinearLayout parent = (LinearLayout)findViewById(R.id.contentLayout);
                // addView appends, so the ad goes after the existing children of contentLayout.
                if(parent!=null) {
                    //add the ad to the bottom
                    parent.addView(adView);
                    //Slide it in on small screens
                    if(AdHelper.isSmallScreen(this)) {
                        AdHelper.scheduleSlideIn(adView, AdHelper.getAdDelay());
                    }
                }

            }
        }

        ActivityNavigator.getActivityTitle(this,activityIndex);
    }//END onCreate

    /**
     * Writes the web view's history into the bundle that onCreate later passes to restoreState.
     * webView is set in onCreate before this can run.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    //Make the action bar's indicator visible
    protected final void showProgress() {
        com.markupartist.android.widget.ActionBar bar = (com.markupartist.android.widget.ActionBar)findViewById(R.id.actionbar);
        if(bar!=null)
            bar.c(View.VISIBLE);
    }

    //Hide the action bar's indicator
    protected final void hideProgress() {
        com.markupartist.android.widget.ActionBar bar = (com.markupartist.android.widget.ActionBar)findViewById(R.id.actionbar);
        if(bar!=null)
            bar.c(View.GONE);
    }

  //Back pressed method - goes back in the web view history first
  @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back walks the web view history first and consumes the key. Only when there is no
    	// earlier page does the default back handling run. All other keys go straight to the
    	// default.
    	boolean handled = false;

        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Page has webpage history: go to previous one
            if (webView.canGoBack()) {
                webView.goBack();
                handled = true;
            } else { // Default back button behaviour

            	handled = super.onKeyDown(keyCode, event);
            }
        }
        else
        {
        	handled = super.onKeyDown(keyCode, event);
        }

        return handled;

    }

    /**
     * Runs on every start, not only after onCreate, so the bar state is applied again when the
     * user returns to this page.
     */
    @Override
    protected void onStart() {
        super.onStart();

        //Update action bar selection state
        com.markupartist.android.widget.ActionBar bar = (com.markupartist.android.widget.ActionBar)findViewById(R.id.actionbar);
        if(bar!=null)
            bar.b(activityIndex);

        
    }

    /**
     * Id 0 is the About dialog opened from the options menu. If the package lookup fails, null is
     * returned and no dialog appears.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch(id) {
        case 0:
            try {
                dialog = AboutDialogBuilder.createAboutDialog(this);
            } catch (PackageManager.NameNotFoundException e) {
            	//leave the dialog empty
            }
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
     	//Inflate the menu, this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.default_options_menu, menu);
        return true;
    }
   
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the About item is handled here and reports true. Every other item is left to the
		// default handler and its result.
		boolean retval = true;
		
        switch(item.getItemId()) {
			case R.id.about:
	            showDialog(0);
				break;
				
			default:
				retval = super.onOptionsItemSelected(item);
				break;
        }
		return retval;
	}

    /**
     * WebView.onPause/onResume are called by name through reflection, so platforms without them
     * skip the call. Cookie sync stops while the page is paused and restarts on resume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        //pause the web view if the platform supports it
        invokeWebViewMethod("onPause");
        //pause the sync manager
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //resume the web view if the platform supports it
        invokeWebViewMethod("onResume");
        //resume the sync manager
        CookieSyncManager.getInstance().startSync();
    }

    /**
     * Calls a public no-argument WebView method by name. A missing method, an access failure or an
     * exception thrown inside it is ignored. Nothing happens before onCreate has set webView.
     */
    private void invokeWebViewMethod(String m) {
        if(webView==null)
            return;
        try {
            Method method = WebView.class.getMethod(m);
            method.invoke(webView);
        } catch (NoSuchMethodException e) { // No such method.
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }
}
