/*
 * Holds the parent view state plus a map from String keys to Bundles. writeToParcel writes the
 * super state, the entry count, all keys as a String array and all values as a typed Bundle array.
 * The Parcel constructor reads them back in that same order and pairs keys with Bundles by index.
 * Changing the order in one method without the other breaks restoring.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.SavedStateCreator;

import androidx.collection.SimpleArrayMap;

import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new SavedStateCreator(16);

    public final SimpleArrayMap states;

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        // Starts with an empty map of capacity 0; entries are added by callers through the public
        // field.
        this.states = new SimpleArrayMap(0);
    }

    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The count must be read first, since both arrays are sized from it before they are
        // filled.
        int readInt = parcel.readInt();
        String[] strArr = new String[readInt];
        parcel.readStringArray(strArr);
        Bundle[] bundleArr = new Bundle[readInt];
        parcel.readTypedArray(bundleArr, Bundle.CREATOR);
        this.states = new SimpleArrayMap(readInt);
        for (int i = 0; i < readInt; i++) {
            // Key i belongs to Bundle i because both arrays were written in the same index order.
            this.states.put(strArr[i], bundleArr[i]);
        }
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The super state goes first, because AbsSavedState's Parcel constructor reads it before
        // this class reads its own data.
        parcel.writeParcelable(getSuperState(), i);
        SimpleArrayMap indexedMap = this.states;
        int i2 = indexedMap.size();
        parcel.writeInt(i2);
        String[] strArr = new String[i2];
        Bundle[] bundleArr = new Bundle[i2];
        // keyAt and valueAt with the same index keep each key aligned with its Bundle in the two
        // arrays.
        for (int i3 = 0; i3 < i2; i3++) {
            strArr[i3] = (String) indexedMap.keyAt(i3);
            bundleArr[i3] = (Bundle) indexedMap.valueAt(i3);
        }
        parcel.writeStringArray(strArr);
        parcel.writeTypedArray(bundleArr, 0);
    }
}
