// Stand-in for the analytics SDK's in-app HTML dialog config (not served by any registry).
package com.localytics.androidx;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** The display settings an HTML marketing dialog is shown with, carried in its arguments. */
public class t0_2 implements Parcelable {
    public static final Parcelable.Creator<t0_2> CREATOR = new Parcelable.Creator<t0_2>() {
        @Override
        public t0_2 createFromParcel(Parcel in) {
            return new t0_2(in.readBundle(t0_2.class.getClassLoader()));
        }

        @Override
        public t0_2[] newArray(int size) {
            return new t0_2[size];
        }
    };

    public final Bundle settings;

    public t0_2(Bundle settings) {
        this.settings = settings == null ? new Bundle() : settings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(settings);
    }
}
