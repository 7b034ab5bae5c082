package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.localytics.androidx.BaseDiyFragment;
import com.localytics.androidx.ConfiguredBlock;
import com.localytics.androidx.VideoConversionAction;

/**
 * The Parcelable.Creator of the in-app campaign parts: 23 builds a ConfiguredBlock, 24 a
 * BaseDiyFragment and 26 a VideoConversionAction, each from the parcel its writeToParcel wrote.
 */
public final class ParcelFactory implements Parcelable.Creator {
    public final int type;

    public ParcelFactory(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 23:
                return new ConfiguredBlock(parcel);
            case 24:
                return new BaseDiyFragment(parcel);
            case 26:
                return new VideoConversionAction(parcel);
            default:
                throw new IllegalStateException("No parcelable of type " + type);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (type) {
            case 23:
                return new ConfiguredBlock[size];
            case 24:
                return new BaseDiyFragment[size];
            case 26:
                return new VideoConversionAction[size];
            default:
                throw new IllegalStateException("No parcelable of type " + type);
        }
    }
}
