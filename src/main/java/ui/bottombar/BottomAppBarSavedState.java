/*
 * Keeps the bottom bar's position and hidden flag across a view state save and restore, stored on
 * top of the parent view state.
 */
package ui.bottombar;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.SavedStateCreator;

public final class BottomAppBarSavedState extends androidx.customview.view.AbsSavedState {
    public static final Parcelable.Creator<BottomAppBarSavedState> CREATOR = new SavedStateCreator(10);
    public boolean hidden;
    public int position;

    public BottomAppBarSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Read in the same order writeToParcel writes them: the super state, then position, then
        // hidden as an int where any non-zero value means true.
        this.position = parcel.readInt();
        this.hidden = parcel.readInt() != 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(getSuperState(), flags);
        parcel.writeInt(this.position);
        parcel.writeInt(this.hidden ? 1 : 0);
    }

    /**
     * Starts with position 0 and hidden false until the owner sets them before saving.
     */
    public BottomAppBarSavedState(Parcelable superState) {
        super(superState);
    }
}
