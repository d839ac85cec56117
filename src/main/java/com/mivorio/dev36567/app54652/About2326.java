/*
 * Fills an about screen from this page's string resources: a name, a title, an HTML description
 * and up to five link buttons, each shown only when its string is non-empty. It then appends an ad
 * banner to the content layout. All setup happens in onCreate, which first resolves the page index
 * and sets up the action bar with the dashboard's intent as the home target. onStart passes that
 * index to the action bar, and onDestroy drops the image references. The options menu's about item
 * opens managed dialog 0, which is built by AboutDialogBuilder, and openUrl opens a link in a
 * browser or shows a toast.
 */
package com.mivorio.dev36567.app54652;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.markupartist.android.widget.ActionBar;

public class About2326 extends Activity {
    /**
     * A value of -1 means the index is not resolved yet; onCreate replaces it with the index from
     * ActivityNavigator. The field is package-private, so other code in this package can read or
     * preset it.
     */
    int pageId = -1;
    private int fallbackId = -1;
    /**
     * Gates the whole ad block at the end of onCreate.
     */
    private boolean showAds = true;
    /**
     * The image block in onCreate runs only when this is true, and it starts out false.
     */
    private boolean showImage = false;
    /**
     * Kept as a field so that onDestroy can clear its drawables after the view tree is gone.
     */
    private ImageView imageView;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout has to be set before any findViewById call below, or every lookup returns
		// null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about2326);
        
        // The lookup runs only while pageId still holds -1, so a value set beforehand is kept.
        if (pageId == -1) {
            pageId = ActivityNavigator.findActivityIndex(this);
        }
        // The home target comes from MivorioDashboardActivity.createIntent, which carries
        // FLAG_ACTIVITY_CLEAR_TOP.
        ActivityNavigator.setupActionBar(this, pageId, MivorioDashboardActivity.createIntent(this));
        
        imageView = null;
        imageView = (ImageView) findViewById(R.id.image);
        LinearLayout imageLayout = (LinearLayout) findViewById(R.id.imageLayout);
		
		// The block needs both views to be present in the layout as well as the showImage flag.
		if (imageView != null && imageLayout != null && showImage) {
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            Drawable imageDrawable = null;
            display.getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            // Scaling is considered only in portrait, where width is less than height; landscape
            // and square screens take the else branch at 326.
            if (screenWidth < screenHeight) {
                // try to scale the image to fill screen width
                Bitmap originalBitmap = ((BitmapDrawable) imageDrawable).getBitmap();
                if (originalBitmap != null) {
                    float scaleFactor = (float) screenWidth / (float) originalBitmap.getWidth();
                    // The image is only ever enlarged. For example, a 1080 px wide screen and a
                    // 540x300 bitmap give a factor of 2.0, so the result is 1080x600. A factor of
                    // 1 or less keeps the drawable as it is.
                    if (scaleFactor > 1f) {
                        int width = (int) (originalBitmap.getWidth() * scaleFactor);
                        int height = (int) (originalBitmap.getHeight() * scaleFactor);
                        Bitmap imageBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, true);
                        if (imageBitmap != null) {
                            imageView.setImageBitmap(imageBitmap);
                        }
                    }
                    else {
                        imageView.setImageDrawable(imageDrawable);
                    }
                }
            }
            else {
                imageView.setImageDrawable(imageDrawable);
            }
            imageLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
		}
		
        // Each text view is filled and made visible only when its resource string is non-empty;
        // otherwise it keeps the visibility the layout gives it.
        TextView nameView = (TextView) findViewById(R.id.name);
        if (nameView != null) {
            String text = getString(R.string.About2326_name);
            if (!text.equals("")) {
                nameView.setText(text);
                nameView.setVisibility(View.VISIBLE);
            }
        }
        
        TextView titleView = (TextView) findViewById(R.id.title);
        if (titleView != null) {
            String text = getString(R.string.About2326_title);
            if (!text.equals("")) {
                titleView.setText(text);
                titleView.setVisibility(View.VISIBLE);
            }
        }
        
        TextView descriptionView = (TextView) findViewById(R.id.description);
        if (descriptionView != null) {
            String text = getString(R.string.About2326_description);
            if (!text.equals("")) {
                // The description resource is parsed as HTML, so tags in it render as formatting
                // rather than as literal text.
                descriptionView.setText(Html.fromHtml(text));
                descriptionView.setVisibility(View.VISIBLE);
            }
        }
        
        // Each of the five buttons gets a listener built from this activity and its URL string,
        // but only when that string is non-empty. The shared button row is made visible by any
        // such button; if all five strings are empty, it keeps its layout visibility.
        RelativeLayout buttonLayout = (RelativeLayout) findViewById(R.id.buttonLayout);
        if (buttonLayout != null) {
            ImageButton aboutButton;
            String url;
			aboutButton = (ImageButton) findViewById(R.id.aboutUsFacebook);
			if (aboutButton != null) {
				url = getString(R.string.About2326_facebook);
				if (!url.equals("")) {
                    buttonLayout.setVisibility(View.VISIBLE);
					aboutButton.setVisibility(View.VISIBLE);
					aboutButton.setOnClickListener(new AboutFacebookClickListener2326(this, url));
				}
			}
			aboutButton = (ImageButton) findViewById(R.id.aboutUsTwitter);
			if (aboutButton != null) {
				url = getString(R.string.About2326_twitter);
				if (!url.equals("")) {
                    buttonLayout.setVisibility(View.VISIBLE);
					aboutButton.setVisibility(View.VISIBLE);
					aboutButton.setOnClickListener(new AboutTwitterClickListener2326(this, url));
				}
			}
			aboutButton = (ImageButton) findViewById(R.id.aboutUsLinkedIn);
			if (aboutButton != null) {
				url = getString(R.string.About2326_linkedin);
				if (!url.equals("")) {
                    buttonLayout.setVisibility(View.VISIBLE);
					aboutButton.setVisibility(View.VISIBLE);
					aboutButton.setOnClickListener(new AboutLinkedInClickListener2326(this, url));
				}
			}
			aboutButton = (ImageButton) findViewById(R.id.aboutUsGooglePlus);
			if (aboutButton != null) {
				url = getString(R.string.About2326_googleplus);
				if (!url.equals("")) {
                    buttonLayout.setVisibility(View.VISIBLE);
					aboutButton.setVisibility(View.VISIBLE);
					aboutButton.setOnClickListener(new AboutGooglePlusClickListener2326(this, url));
				}
			}
            aboutButton = (ImageButton) findViewById(R.id.aboutUsWebsite);
            if (aboutButton != null) {
                url = getString(R.string.About2326_website);
                if (!url.equals("")) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    aboutButton.setVisibility(View.VISIBLE);
                    aboutButton.setOnClickListener(new AboutWebsiteClickListener2326(this, url));
                }
            }
        }

        // The ad view is inflated by AdHelper and hooked up only when showAds is set.
        if (showAds) {
            View adView = AdHelper.inflateAdView(this.getLayoutInflater());
            if (adView != null) {
                AdView ad = (AdView) adView.findViewById(R.id.adView);
                if (ad != null) {
                    ad.setVisibility(View.VISIBLE);
                    // The member a is called only when AdHelper returns a non-null request.
                    com.google.ads.c adRequest = AdHelper.createAdRequest();
                    if (adRequest != null) {
                        ad.a(adRequest);
                    }
                }
                
                // The inflated ad view is appended as the last child of contentLayout, even when
                // the inner AdView was not found. The slide-in is scheduled only on small screens,
                // after AdHelper's delay.
                LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
                if (contentLayout != null) {
                    contentLayout.addView(adView);
                    if (AdHelper.isSmallScreen(this)) {
                        AdHelper.scheduleSlideIn(adView, AdHelper.getAdDelay());
                    }
                }
            }
        }
        
        ActivityNavigator.getActivityTitle(this, pageId);
	}

	/**
	 * ActivityNotFoundException from the browser launch is caught and turned into a short toast,
	 * so a device with no handler for the URL does not crash.
	 */
	public final void openUrl(String url) {
        try {
            IntentLauncher.openInBrowser(this, url);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application could be found to open the url.", Toast.LENGTH_SHORT).show();
        }
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start, including returns from other screens. It passes the resolved
		// pageId to the action bar, and a layout without an action bar is tolerated.
		ActionBar actionbar = (ActionBar) findViewById(R.id.actionbar);
		if (actionbar != null) {
			actionbar.b(pageId);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Clearing the image and background drawables and nulling the field leaves this activity
        // with no reference to a bitmap after destruction.
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
            imageView = null;
        }
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    // Id 0 builds the about dialog. If that throws NameNotFoundException, dialog stays null
	    // and null is returned. Activity caches managed dialogs per id, so this runs once per id.
	    Dialog dialog = null;
	    switch (id) {
	    	case 0:
	    	    try {
					dialog = AboutDialogBuilder.createAboutDialog(this);
				} catch (PackageManager.NameNotFoundException e) {
					// do nothing
				}
	    	    break;
	        default:
	            dialog = super.onCreateDialog(id);
	    }
	    return dialog;
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.default_options_menu, menu);
        // Returning true lets the inflated default menu be shown.
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
			case R.id.about:
				// Id 0 here matches case 0 in onCreateDialog.
				showDialog(0);
				result = true;
			    break;
			default:
			    result = super.onOptionsItemSelected(item);
        }
        return result;
    }
	
}
