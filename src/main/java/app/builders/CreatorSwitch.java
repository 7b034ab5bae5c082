package app.builders;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import app.delegate.StatusResult;
import parcelwriter.FeatureFlags;

/**
 * Parcelable creator picked by kind. Kind 28 (the only one in use) reads a StatusResult: its
 * Status travels as field 1 of a header-delimited block, as StatusResult.writeToParcel writes it.
 */
public final class CreatorSwitch implements Parcelable.Creator {
    public final int kind;

    public CreatorSwitch(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        final int end = FeatureFlags.readHeader(parcel);
        Status status = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // The low 16 bits of the header are the field id.
            if ((char) header == 1) {
                status = FeatureFlags.readParcelable(parcel, header, Status.CREATOR);
            } else {
                FeatureFlags.skipUnknownField(parcel, header);
            }
        }
        FeatureFlags.finishHeader(parcel, end);
        return new StatusResult(status);
    }

    @Override
    public Object[] newArray(int size) {
        return new StatusResult[size];
    }
}
