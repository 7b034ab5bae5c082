/*
 * Carries one detected face across a Parcel: an id and flags, the left, top, right and bottom
 * bounds, two Euler angles, smiling, eye-open and nose-base probabilities, landmark and contour
 * arrays, and a tracking confidence. writeToParcel emits them as fields 1 to 15, and these ids
 * follow neither the constructor's argument order nor the field declarations.
 */
package app.vision.face;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import parcelcreators.CreatorFactory;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import parcelwriter.FeatureFlags;

public final class FaceParcel extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<FaceParcel> CREATOR = new CreatorFactory(10);
    public final float bottom;
    public final FaceContour[] contours;
    public final float eulerY;
    public final float eulerZ;
    public final int flags;
    public final int id;
    public final FaceLandmark[] landmarks;
    public final float left;
    public final float leftEyeOpenProbability;
    public final float noseBaseProbability;
    public final float right;
    public final float rightEyeOpenProbability;
    public final float smilingProbability;
    public final float top;
    public final float trackingConfidence;

    /**
     * smilingProbability is the ninth argument but is written as field 14, and landmarks and
     * contours sit among the probabilities, so argument positions must be checked against this
     * list rather than the field ids.
     */
    public FaceParcel(int id, int flags, float left, float top, float right, float bottom, float eulerY, float eulerZ, float smilingProbability, FaceLandmark[] landmarks, float leftEyeOpenProbability, float rightEyeOpenProbability, float noseBaseProbability, FaceContour[] contours, float trackingConfidence) {
        this.id = id;
        this.flags = flags;
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
        this.smilingProbability = smilingProbability;
        this.landmarks = landmarks;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.noseBaseProbability = noseBaseProbability;
        this.contours = contours;
        this.trackingConfidence = trackingConfidence;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = FeatureFlags.beginObject(dest, 20293);
        FeatureFlags.writeInt(dest, 1, this.id);
        FeatureFlags.writeInt(dest, 2, this.flags);
        FeatureFlags.writeFloat(dest, 3, this.left);
        FeatureFlags.writeFloat(dest, 4, this.top);
        FeatureFlags.writeFloat(dest, 5, this.right);
        FeatureFlags.writeFloat(dest, 6, this.bottom);
        FeatureFlags.writeFloat(dest, 7, this.eulerY);
        FeatureFlags.writeFloat(dest, 8, this.eulerZ);
        FeatureFlags.writeTypedArray(dest, 9, this.landmarks, flags);
        FeatureFlags.writeFloat(dest, 10, this.leftEyeOpenProbability);
        FeatureFlags.writeFloat(dest, 11, this.rightEyeOpenProbability);
        FeatureFlags.writeFloat(dest, 12, this.noseBaseProbability);
        FeatureFlags.writeTypedArray(dest, 13, this.contours, flags);
        FeatureFlags.writeFloat(dest, 14, this.smilingProbability);
        FeatureFlags.writeFloat(dest, 15, this.trackingConfidence);
        FeatureFlags.finishObject(dest, start);
    }
}
