/*
 * Parcelable creator that rebuilds AudioItem objects through AudioItem's Parcel constructor and
 * allocates AudioItem-typed arrays of the requested size.
 */
package com.mivorio.dev36567.app54652;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in){
      return new AudioItem(in);
    }

    @Override
    public final Object[] newArray(int size){
        return new AudioItem[size];
    }
}
