/*
 * Saves a drawer layout's open-drawer gravity and its four lock modes on top of the superclass
 * state. The Parcel constructor and writeToParcel must keep the same order: super state, then
 * gravity, then the left, right, start and end lock modes.
 */
package app.ui.layout;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.SavedStateCreator;

import androidx.customview.view.AbsSavedState;

public final class DrawerSavedState extends AbsSavedState {
    public static final Parcelable.Creator<DrawerSavedState> CREATOR = new SavedStateCreator(4);
    public int lockModeEnd;
    public int lockModeLeft;
    public int lockModeRight;
    public int lockModeStart;
    /**
     * Stays 0 when built from a Parcelable, as do the four lock modes, which get Java's int
     * default.
     */
    public int openDrawerGravity = 0;

    public DrawerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        openDrawerGravity = parcel.readInt();
        lockModeLeft = parcel.readInt();
        lockModeRight = parcel.readInt();
        lockModeStart = parcel.readInt();
        lockModeEnd = parcel.readInt();
    }

    public DrawerSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override // androidx.customview.view.AbsSavedState
    public final void writeToParcel(Parcel parcel, int i) {
        // Any field added here must be written at the matching position in the Parcel constructor,
        // or later reads shift onto the wrong values.
        parcel.writeParcelable(getSuperState(), i);
        parcel.writeInt(this.openDrawerGravity);
        parcel.writeInt(lockModeLeft);
        parcel.writeInt(lockModeRight);
        parcel.writeInt(lockModeStart);
        parcel.writeInt(lockModeEnd);
    }
}
