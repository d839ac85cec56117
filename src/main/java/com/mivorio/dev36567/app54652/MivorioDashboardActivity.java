/*
 * Runs the dashboard home screen. onCreate rescales the background image layer to the screen
 * according to that layer's gravity, applies a slide transition on older API levels and configures
 * the action bar. A click on a dashboard button maps the button's position to an entry of the
 * activity_classes string array. The named class is either started as an activity or instantiated
 * so that its runIntent methods can be called with this activity. onDestroy walks the view tree
 * detaching background callbacks and removing children. createIntent is the way other screens get
 * back here.
 */
package com.mivorio.dev36567.app54652;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.mivorio.widget.ScrollableDashboardLayout;
import com.markupartist.android.widget.ActionBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import junit.framework.Assert;

public class MivorioDashboardActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Gates the background rescaling at the start of onCreate.
	 */
	private boolean scaleBackground = true;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivorio_dashboard);
        
        if (scaleBackground) {
            // The layout's background must be a LayerDrawable whose
            // dashboard_background_image_layer is a BitmapDrawable; otherwise the casts below
            // throw.
            View layout = findViewById(R.id.dashboard_layout);
            LayerDrawable background = (LayerDrawable) layout.getBackground();
            BitmapDrawable drawable = (BitmapDrawable) background.findDrawableByLayerId(R.id.dashboard_background_image_layer);
            
            boolean overStretchX = false;
            boolean overStretchY = false;
            int gravity = drawable.getGravity();
            // FILL_HORIZONTAL is several bits, so the masked value must contain all of them.
            // Gravity.FILL sets both horizontal and vertical fill, and in that case the horizontal
            // branch wins because of the else-if.
            if ((gravity & Gravity.FILL_HORIZONTAL) == Gravity.FILL_HORIZONTAL) {
            	overStretchX = true;
            }
            if ((gravity & Gravity.FILL_VERTICAL) == Gravity.FILL_VERTICAL) {
            	overStretchY = true;
            }
            
            if (overStretchX) {
            	DisplayMetrics metrics = new DisplayMetrics();
            	Display display = getWindowManager().getDefaultDisplay();
            	display.getMetrics(metrics);
            	int screenWidth = metrics.widthPixels;
            	float intrinsicWidth = drawable.getIntrinsicWidth();
            	int width = screenWidth;
            	// Width is pinned to the screen and height keeps the aspect ratio. For example, a
            	// 1080 px screen and a 540x960 image give 960 * 1080 / 540 = 1920 px.
            	int height = (int) ((float) drawable.getIntrinsicHeight() * screenWidth / intrinsicWidth);
            	setBackgroundBitmap(background, drawable.getBitmap(), width, height, gravity);
            }
            else if (overStretchY) {
            	DisplayMetrics metrics = new DisplayMetrics();
            	Display display = getWindowManager().getDefaultDisplay();
            	display.getMetrics(metrics);
            	int height = (int) getResources().getDimension(R.dimen.actionbar_height);
            	// The available height is the screen minus the action bar. For example, 1920 - 96
            	// = 1824, and a 540x960 image gives a width of 540 * 1824 / 960 = 1026 px,
            	// truncated to an int.
            	int screenHeight = metrics.heightPixels - height;
            	height = screenHeight;
            	int width = (int) ((float) drawable.getIntrinsicWidth() * screenHeight / drawable.getIntrinsicHeight());
            	setBackgroundBitmap(background, drawable.getBitmap(), width, height, gravity);
            }
        }
        
        // The slide transitions are applied only on API level 10 and below.
        if (Build.VERSION.SDK_INT <= 10) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        
        ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
        if (actionBar != null) {
        	actionBar.e();
            actionBar.b(actionBar.h().a(R.drawable.ic_title_home_default).a((Intent) null));
            actionBar.c();
            actionBar.b();
        }

    }
    
    @Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The layout must contain a view with id RootView, since recycleViews dereferences it.
		// System.gc is only a request, made after the references are dropped.
		recycleViews(findViewById(R.id.RootView));
		System.gc();
	}
	
	/**
	 * Detaches each background drawable's callback so that the drawable no longer points back at
	 * its view, recursing depth-first through view groups.
	 */
	private void recycleViews(View v) {
		if (v.getBackground() != null)
			v.getBackground().setCallback(null);
		if(v instanceof ViewGroup) {
			for(int i=0; i<((ViewGroup) v).getChildCount();i++)
			{
				// The recursion has to finish before removeAllViews, because after removal
				// getChildCount is 0 and the children can no longer be reached.
				recycleViews(((ViewGroup) v).getChildAt(i));
			}
			((ViewGroup) v).removeAllViews();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
	    // Id 0 builds the about dialog, and NameNotFoundException leaves it null. Other ids go to
	    // the default handling.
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

    private void setBackgroundBitmap(LayerDrawable drawable, Bitmap bitmap, int width, int height, int gravity) {
    	// The scaled copy replaces the original layer, and the original gravity is copied so that
    	// the new bitmap is placed the same way.
    	bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
    	if (bitmap != null) {
        	BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), bitmap);
        	backgroundDrawable.setGravity(gravity);
        	drawable.setDrawableByLayerId(R.id.dashboard_background_image_layer, backgroundDrawable);
    	}
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.default_options_menu, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
        	case R.id.actionbar_item_home:
        		int height = (int) getResources().getDimension(R.dimen.actionbar_height);
        		Toast toast = Toast.makeText(this, R.string.dashboard_home_msg, Toast.LENGTH_LONG);
        		// The toast is pinned to the top-left, 5 px in and 5 px below the action bar. For
        		// example, a bar height of 48 px gives a y offset of 53.
        		toast.setGravity(Gravity.LEFT | Gravity.TOP, 5, height + 5);
        		toast.show();
        		result = true;
				break;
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

	@Override
	public void onClick(View view) {
        String packageName = getPackageName();
        
        // Only buttons whose direct parent is a ScrollableDashboardLayout are handled; other
        // clicks do nothing.
        if (view instanceof Button && (view.getParent() instanceof ScrollableDashboardLayout)) {
            String[] activityClasses = getResources().getStringArray(R.array.activity_classes);
            
            ScrollableDashboardLayout layout = (ScrollableDashboardLayout) findViewById(R.id.dashboard_layout);
            
            // The button's position picks the array entry, so the order of buttons in the layout
            // must match the order of activity_classes. For example, the third button, at index 2,
            // launches activity_classes[2].
            int indexOfChild = layout.indexOfChild(view);
            
            try {
            	boolean parameterValid = false;
            	
            	/* do some error checking */
            	
            	if (indexOfChild < activityClasses.length) {
            		parameterValid = true;
				}
            	
            	// When the index is not below the array length, assertTrue throws junit's
            	// AssertionFailedError, which is an Error that none of the catch blocks below
            	// handle.
            	Assert.assertTrue("Calculated item position too large for number of items in activity_classes array." ,parameterValid);
            	
                if (indexOfChild < activityClasses.length) {
                	String activityClassName = activityClasses[indexOfChild];
                    
                    // Entries are simple class names in this package, so "About1043" resolves to
                    // com.mivorio.dev36567.app54652.About1043.
                    Class<?> toLaunchClass = Class.forName(packageName + "." + activityClassName);
                    
                    if (Activity.class.isAssignableFrom(toLaunchClass)) {
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and finishes
                        // the activities above it instead of stacking a duplicate.
                        Intent intent = new Intent(this, toLaunchClass);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    else {
                        // A non-activity class needs an accessible no-arg constructor. Every
                        // method named runIntent that it declares itself (not inherited) is called
                        // with this activity, and exceptions thrown inside are logged.
                        Object instance = toLaunchClass.newInstance();
                        
                        Method[] methods = toLaunchClass.getDeclaredMethods();
                        for (Method method : methods) {
                            // Every overload named runIntent is invoked, each with this activity
                            // as the single argument. A signature that cannot take it makes invoke
                            // throw IllegalArgumentException, which is not caught here.
                            if (method.getName().equals("runIntent")) {
                                try {
                                    method.invoke(instance, this);
                                }
                                catch (InvocationTargetException e) {
                                    Log.e("MivorioDashboardActivity", "runIntent failed", e.getCause());
                                }
                            }
                        }
                    }
                }
            }
            catch (ClassNotFoundException cnfe) {
            }
            catch (InstantiationException e) {
            }
            catch (IllegalAccessException e) {
            }
        }
	}
	
	/**
	 * The CLEAR_TOP flag means that returning to the dashboard finishes the screens opened above
	 * it rather than adding another dashboard on top.
	 */
	public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MivorioDashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
	}

}
