// Stand-in for the vision library's face detector (not served by any registry), written from
// CameraSourcePreview: finds faces in an NV21 preview frame with the platform's android.media.FaceDetector,
// one face when the options ask for the prominent face only, and drops faces narrower than minFaceSize
// (a share of the frame width; negative means no limit).
package facedetection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.vision.face.DetectorOptions;

public class FaceDetector {
    public final Context context;
    public final DetectorOptions options;

    public FaceDetector(Context context, DetectorOptions options) {
        this.context = context;
        this.options = options;
    }

    public List<android.media.FaceDetector.Face> detect(byte[] nv21, int width, int height) {
        List<android.media.FaceDetector.Face> found = new ArrayList<>();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, jpeg);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inPreferredConfig = Bitmap.Config.RGB_565;
        byte[] bytes = jpeg.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decode);
        if (bitmap == null) {
            return found;
        }
        // The platform detector needs an even width.
        int evenWidth = bitmap.getWidth() & ~1;
        if (evenWidth != bitmap.getWidth()) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, evenWidth, bitmap.getHeight());
        }
        int max = options.prominentFaceOnly ? 1 : 10;
        android.media.FaceDetector.Face[] faces = new android.media.FaceDetector.Face[max];
        int count = new android.media.FaceDetector(bitmap.getWidth(), bitmap.getHeight(), max).findFaces(bitmap, faces);
        for (int i = 0; i < count; i++) {
            // eyesDistance is about a third of the face width.
            if (options.minFaceSize < 0 || faces[i].eyesDistance() * 3.0F >= options.minFaceSize * width) {
                found.add(faces[i]);
            }
        }
        return found;
    }
}
