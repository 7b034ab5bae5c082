package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.bottomsheet.BottomSheetSavedState;
import app.savedstate.ExtendableSavedState;
import app.ui.layout.DrawerSavedState;
import parcel.state.SavedState;
import ui.bottombar.BottomAppBarSavedState;

/**
 * Project class under a shrunk name: the one Parcelable creator of several saved view states; its
 * kind picks the class it reads back (each class's Parcel constructor reads what its writeToParcel
 * wrote).
 * <ul>
 *   <li>4: DrawerSavedState</li>
 *   <li>10: BottomAppBarSavedState</li>
 *   <li>12: BottomSheetSavedState</li>
 *   <li>15: parcel.state.SavedState</li>
 *   <li>16: ExtendableSavedState</li>
 * </ul>
 */
@SuppressWarnings("rawtypes")
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {

    public final int a;

    public SavedStateCreator(int kind) {
        this.a = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.a) {
            case 4:
                return new DrawerSavedState(parcel, classLoader);
            case 10:
                return new BottomAppBarSavedState(parcel, classLoader);
            case 12:
                return new BottomSheetSavedState(parcel, classLoader);
            case 15:
                return new SavedState(parcel, classLoader);
            case 16:
                return new ExtendableSavedState(parcel, classLoader);
            default:
                throw new IllegalStateException("No saved state of kind " + this.a);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.a) {
            case 4:
                return new DrawerSavedState[size];
            case 10:
                return new BottomAppBarSavedState[size];
            case 12:
                return new BottomSheetSavedState[size];
            case 15:
                return new SavedState[size];
            case 16:
                return new ExtendableSavedState[size];
            default:
                throw new IllegalStateException("No saved state of kind " + this.a);
        }
    }
}
