/*
 * A Runnable to be posted later that starts an animation on a view, holding the view only weakly.
 */
package com.mivorio.dev36567.app54652;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class DelayedAnimationStarter implements Runnable {
	private final WeakReference<View> viewRef;
	private final Animation animation;

	public DelayedAnimationStarter(View view, Animation animation) {
		this.viewRef = new WeakReference<View>(view);
		this.animation = animation;
	}

	@Override
	public final void run() {
		View v = viewRef.get();
		// The animation is skipped if the view was collected or has become GONE before this runs.
		if ((v != null) && (animation != null) && (v.getVisibility() != View.GONE))
			v.startAnimation(animation);
	}
}
