/*
 * One creator instance serves several classes. The int passed to the constructor is kept in a
 * final field, and every createFromParcel and newArray call switches on it, so a creator built
 * with one type always yields that class. Any other type, including 27, makes both methods throw
 * IllegalStateException, and that happens only when a parcel is actually read.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.localytics.androidx.BaseDiyFragment;
import com.localytics.androidx.ConfiguredBlock;
import com.localytics.androidx.InboxCampaign;
import com.localytics.androidx.PlacesCampaign;
import com.localytics.androidx.VideoConversionAction;

/**
 * The Parcelable.Creator of the in-app campaign parts: 23 builds a ConfiguredBlock, 24 a
 * BaseDiyFragment, 25 an InboxCampaign, 26 a VideoConversionAction and 28 a PlacesCampaign, each
 * from the parcel its writeToParcel wrote.
 */
public final class ParcelFactory implements Parcelable.Creator {
    public final int type;

    public ParcelFactory(int type) {
        this.type = type;
    }

    /**
     * The chosen class's own Parcel constructor does all the reading, so the field order is
     * defined by that class and not here.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 23:
                return new ConfiguredBlock(parcel);
            case 24:
                return new BaseDiyFragment(parcel);
            case 25:
                return new InboxCampaign(parcel);
            case 26:
                return new VideoConversionAction(parcel);
            case 28:
                return new PlacesCampaign(parcel);
            default:
                throw new IllegalStateException("No parcelable of type " + type);
        }
    }

    /**
     * Returns an empty array of the same class that createFromParcel builds, sized as asked; a
     * size of 0 gives an empty array.
     */
    @Override
    public Object[] newArray(int size) {
        switch (type) {
            case 23:
                return new ConfiguredBlock[size];
            case 24:
                return new BaseDiyFragment[size];
            case 25:
                return new InboxCampaign[size];
            case 26:
                return new VideoConversionAction[size];
            case 28:
                return new PlacesCampaign[size];
            default:
                throw new IllegalStateException("No parcelable of type " + type);
        }
    }
}
