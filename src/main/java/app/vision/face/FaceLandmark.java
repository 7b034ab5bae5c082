/*
 * One facial landmark: a type, an x/y position and an index, written to a Parcel as fields 1 to 4.
 */
package app.vision.face;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import parcelcreators.CreatorFactory;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import parcelwriter.FeatureFlags;

public final class FaceLandmark extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<FaceLandmark> CREATOR = new CreatorFactory(12);
    public final int index;
    public final float positionX;
    public final float positionY;
    public final int type;

    /**
     * The constructor takes x and y first, then type and index, while writeToParcel writes type
     * first as field 1, followed by x, y and index.
     */
    public FaceLandmark(float x, float y, int type, int index) {
        this.type = type;
        this.positionX = x;
        this.positionY = y;
        this.index = index;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = FeatureFlags.beginObject(dest, 20293);
        FeatureFlags.writeInt(dest, 1, this.type);
        FeatureFlags.writeFloat(dest, 2, this.positionX);
        FeatureFlags.writeFloat(dest, 3, this.positionY);
        FeatureFlags.writeInt(dest, 4, this.index);
        FeatureFlags.finishObject(dest, start);
    }
}
