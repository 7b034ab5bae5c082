/*
 * One face outline: an array of points plus an int contour type, written to a Parcel as field 2
 * for the points and field 3 for the type.
 */
package app.vision.face;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import parcelcreators.CreatorFactory;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import parcelwriter.FeatureFlags;

public final class FaceContour extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FaceContour> CREATOR = new CreatorFactory(9);
    public final int contourType;
    public final PointF[] points;

    public FaceContour(PointF[] points, int contourType) {
        this.points = points;
        this.contourType = contourType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = FeatureFlags.beginObject(dest, 20293);
        // The caller's flags are passed through, so the points are written with the same flags.
        FeatureFlags.writeTypedArray(dest, 2, this.points, flags);
        FeatureFlags.writeInt(dest, 3, this.contourType);
        FeatureFlags.finishObject(dest, start);
    }
}
