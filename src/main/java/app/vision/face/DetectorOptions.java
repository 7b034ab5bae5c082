/*
 * Holds face detector settings and writes them into a Parcel as tagged fields, mode through
 * minFaceSize, under ids 2 to 7.
 */
package app.vision.face;

import android.os.Parcel;
import android.os.Parcelable;

import parcelcreators.CreatorFactory;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import parcelwriter.FeatureFlags;

public final class DetectorOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DetectorOptions> CREATOR = new CreatorFactory(11);
    public int classificationMode;
    public float minFaceSize;
    public int mode;
    public int landmarkMode;
    public boolean prominentFaceOnly;
    public boolean trackingEnabled;

    /**
     * Arguments come in the order mode, landmarkMode, classificationMode, trackingEnabled,
     * prominentFaceOnly, minFaceSize, which differs from the field declaration order, so callers
     * must follow the parameter list.
     */
    public DetectorOptions(int mode, int landmarkMode, int classificationMode, boolean trackingEnabled, boolean prominentFaceOnly, float minFaceSize) {
        this.mode = mode;
        this.landmarkMode = landmarkMode;
        this.classificationMode = classificationMode;
        this.trackingEnabled = trackingEnabled;
        this.prominentFaceOnly = prominentFaceOnly;
        this.minFaceSize = minFaceSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The offset returned here must reach finishObject to close the object; the flags argument
        // goes unused, since no field is an array or nested object.
        int start = FeatureFlags.beginObject(dest, 20293);
        FeatureFlags.writeInt(dest, 2, this.mode);
        FeatureFlags.writeInt(dest, 3, this.landmarkMode);
        FeatureFlags.writeInt(dest, 4, this.classificationMode);
        FeatureFlags.writeBoolean(dest, 5, this.trackingEnabled);
        FeatureFlags.writeBoolean(dest, 6, this.prominentFaceOnly);
        FeatureFlags.writeFloat(dest, 7, this.minFaceSize);
        FeatureFlags.finishObject(dest, start);
    }
}
