package com.mivorio.dev36567.app54652;

import android.os.Binder;

/**
 * Provides a weak reference binder.
 */
public final class WeakBinder extends Binder {
	
	/** The weak object reference. */
	private java.lang.ref.WeakReference reference;
	
	private String tag = "LocalBinder";
	
	/**
	 * Instantiate binder reference with an object.
	 * @param referent The object being referenced.
	 */
	public WeakBinder(Object referent) {
		// Only a weak reference is kept, so passing this binder around never stops the referent
		// from being collected.
		this.reference = new java.lang.ref.WeakReference(referent);
	}
	
	/**
	 * Return the referent. If this returns null then you can assume 
	 * that the referent has been garbage collected and is no longer 
	 * available.
	 * @return the referent.
	 */
	public final Object getReference() {
		return reference.get();
	}
	
}
