/*
 * Sets a view's visibility to GONE when an animation it listens to ends, holding the view only
 * weakly so the listener does not keep it alive; start and repeat events do nothing.
 */
package com.mivorio.dev36567.app54652;

import android.view.View;
import android.view.animation.Animation;

/** Hides a view when an animation ends.
 * 
 */
final class HideOnAnimationEnd implements Animation.AnimationListener {
	
	final java.lang.ref.WeakReference<View> viewRef;
	
	final int visibility;
	
	public HideOnAnimationEnd(View view) {
		viewRef = new java.lang.ref.WeakReference<View>(view);
		visibility = View.GONE;
	}

	@Override
	public void onAnimationStart(Animation animation) {
    	// Do nothing
	}

	@Override
	public void onAnimationEnd(Animation animation) {
    	// Null here means the view was already garbage collected, so the end event is skipped.
    	View view = viewRef.get();
    	if (view != null) {
    		view.setVisibility(visibility);
    	}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
    	// Do nothing
	}

}
