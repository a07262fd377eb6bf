/*
 * Parcelable type that carries no state. writeToParcel writes nothing and CREATOR builds a new
 * instance without reading the parcel. The byte argument of the package-level constructor is
 * ignored and only reaches the private constructor.
 */
package com.mivorio.dev337735.app1070149;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        public final AudioItem createFromParcel(Parcel parcel) {
            return new AudioItem();
        }

        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    AudioItem(byte unused) {
        this();
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
    }
}
