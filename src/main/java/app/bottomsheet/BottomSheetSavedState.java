/*
 * Parcelable snapshot of a BottomSheetBehavior's state, peek height, hideable, skip-collapsed and
 * fit-to-contents settings, taken from a live behavior by the second constructor and rebuilt from
 * a Parcel by the first.
 */
package app.bottomsheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import androidx.appcompat.widget.SavedStateCreator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends androidx.customview.view.AbsSavedState {
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new SavedStateCreator(12);
    public final boolean fitToContents;
    public final boolean hideable;
    public final int peekHeight;
    public final boolean skipCollapsed;
    public final int state;

    public BottomSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Reads must follow writeToParcel's order exactly: the super state first, through the base
        // constructor, then state, peekHeight and the three flags.
        this.state = parcel.readInt();
        this.peekHeight = parcel.readInt();
        boolean z = false;
        // Flags travel as ints; only 1 reads as true, any other value gives false.
        this.hideable = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
        this.fitToContents = parcel.readInt() == 1 ? true : z;
    }

    public BottomSheetSavedState(AbsSavedState absSavedState, BottomSheetBehavior bottomSheetBehavior) {
        super(absSavedState);
        this.state = bottomSheetBehavior.getState();
        this.peekHeight = bottomSheetBehavior.getPeekHeight();
        this.hideable = bottomSheetBehavior.isHideable();
        this.skipCollapsed = bottomSheetBehavior.getSkipCollapsed();
        this.fitToContents = bottomSheetBehavior.isFitToContents();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The super state goes first so the base parcel constructor can read it back before the
        // fields.
        parcel.writeParcelable(getSuperState(), i);
        parcel.writeInt(this.state);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
        parcel.writeInt(this.fitToContents ? 1 : 0);
    }
}
