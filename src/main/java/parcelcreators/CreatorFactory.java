/*
 * Rebuilds objects from parcels, with one creator instance per class picked by the type fixed at
 * construction. Both Creator methods switch on that type, and any other value throws
 * IllegalStateException. The two app classes are handed the raw parcel and read themselves in
 * their constructors. The four face classes go through the private readers, which share one
 * safe-parcel loop: validate the object header to learn where the object ends, read field headers
 * until that position, dispatch on each field id, skip ids they don't know, then check that
 * reading stopped exactly at the end.
 */
package parcelcreators;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import app.card.DeviceSummary;
import app.vision.face.DetectorOptions;
import app.vision.face.FaceContour;
import app.vision.face.FaceLandmark;
import app.vision.face.FaceParcel;
import app.wifi.model.WifiNetwork;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * One Parcelable.Creator for several classes; the type given at construction picks the class:
 * 9 FaceContour, 10 FaceParcel, 11 DetectorOptions, 12 FaceLandmark, 20 DeviceSummary,
 * 21 WifiNetwork. The face classes are read field by field as their writeToParcel writes them.
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final int type;

    public CreatorFactory(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 9:
                return readContour(parcel);
            case 10:
                return readFace(parcel);
            case 11:
                return readDetectorOptions(parcel);
            case 12:
                return readLandmark(parcel);
            // These two cases pass the parcel straight to the class constructors; how much they
            // read is decided there.
            case 20:
                return new DeviceSummary(parcel);
            case 21:
                return new WifiNetwork(parcel);
            default:
                throw new IllegalStateException("No parcel creator for type " + type);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Empty arrays sized as asked, of the same class the matching createFromParcel case
        // returns.
        switch (type) {
            case 9:
                return new FaceContour[size];
            case 10:
                return new FaceParcel[size];
            case 11:
                return new DetectorOptions[size];
            case 12:
                return new FaceLandmark[size];
            case 20:
                return new DeviceSummary[size];
            case 21:
                return new WifiNetwork[size];
            default:
                throw new IllegalStateException("No parcel creator for type " + type);
        }
    }

    /**
     * Field 2 holds the point array and field 3 the contour type. A field absent from the parcel
     * keeps its default, so a parcel with only field 3 gives a contour with null points.
     */
    private static FaceContour readContour(Parcel parcel) {
        // validateObjectHeader returns the absolute parcel position where this object's data ends,
        // and the loop below stops there, so anything written after the object is left for the
        // caller.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PointF[] points = null;
        int contourType = 0;
        while (parcel.dataPosition() < end) {
            // Each field header packs the field id and the field's size; readHeader advances past
            // it, and the typed read that follows consumes exactly that field.
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    points = SafeParcelReader.createTypedArray(parcel, header, PointF.CREATOR);
                    break;
                case 3:
                    contourType = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // An unknown id is skipped by its encoded size instead of being rejected, so a
                    // parcel carrying extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws when the position is not exactly at end, for example when the last field's data
        // ran past the object's declared size.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FaceContour(points, contourType);
    }

    /**
     * The parcel carries the landmark type as field 1 and the coordinates as fields 2 and 3, but
     * the constructor takes x and y first. The arguments follow FaceLandmark's constructor order,
     * not the field ids.
     */
    private static FaceLandmark readLandmark(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int landmarkType = 0;
        float x = 0f;
        float y = 0f;
        int index = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    landmarkType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    x = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 3:
                    y = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 4:
                    index = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FaceLandmark(x, y, landmarkType, index);
    }

    /**
     * Field ids start at 2, so a field 1 would fall to the skip branch. When a field is absent,
     * the modes stay 0, the two flags stay false and the minimum size stays 0.
     */
    private static DetectorOptions readDetectorOptions(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int mode = 0;
        int landmarkMode = 0;
        int classificationMode = 0;
        boolean trackingEnabled = false;
        boolean prominentFaceOnly = false;
        float minFaceSize = 0f;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    mode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    landmarkMode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    classificationMode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    trackingEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    prominentFaceOnly = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    minFaceSize = SafeParcelReader.readFloat(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DetectorOptions(mode, landmarkMode, classificationMode, trackingEnabled, prominentFaceOnly, minFaceSize);
    }

    /**
     * Reads fifteen fields, ids 1 to 15, into locals with zero or null defaults. The constructor's
     * argument order differs from the id order: smiling (id 14) is passed ninth, before the
     * landmarks (id 9). A new field needs both a case here and its slot in the call.
     */
    private static FaceParcel readFace(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int id = 0;
        int flags = 0;
        float left = 0f;
        float top = 0f;
        float right = 0f;
        float bottom = 0f;
        float eulerY = 0f;
        float eulerZ = 0f;
        FaceLandmark[] landmarks = null;
        float leftEyeOpen = 0f;
        float rightEyeOpen = 0f;
        float noseBase = 0f;
        FaceContour[] contours = null;
        float smiling = 0f;
        float trackingConfidence = 0f;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    id = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    flags = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    left = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 4:
                    top = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    right = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 6:
                    bottom = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 7:
                    eulerY = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 8:
                    eulerZ = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 9:
                    // Nested arrays are read with the element class's own CREATOR, not with this
                    // factory, and the array stays null if field 9 is absent.
                    landmarks = SafeParcelReader.createTypedArray(parcel, header, FaceLandmark.CREATOR);
                    break;
                case 10:
                    leftEyeOpen = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 11:
                    rightEyeOpen = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 12:
                    noseBase = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 13:
                    // Contours use the same nested-array read as the landmarks, under field 13.
                    contours = SafeParcelReader.createTypedArray(parcel, header, FaceContour.CREATOR);
                    break;
                case 14:
                    smiling = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 15:
                    trackingConfidence = SafeParcelReader.readFloat(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments are positional floats and ints, so two swapped float fields would still
        // compile; the order must match FaceParcel's constructor.
        return new FaceParcel(id, flags, left, top, right, bottom, eulerY, eulerZ, smiling, landmarks, leftEyeOpen,
                rightEyeOpen, noseBase, contours, trackingConfidence);
    }
}
