// Stand-in for the vision library's focusing tracker (not served by any registry), written from
// CameraSourcePreview: follows the largest face of each frame and lets it go only after maxGapFrames frames
// in a row without a face.
package tracking;

import android.media.FaceDetector;

import java.util.List;

public class ResultTracker {
    public final int maxGapFrames;
    public FaceDetector.Face face;
    private int missed;

    public ResultTracker(int maxGapFrames) {
        this.maxGapFrames = maxGapFrames;
    }

    public void update(List<FaceDetector.Face> faces) {
        FaceDetector.Face largest = null;
        for (FaceDetector.Face candidate : faces) {
            if (largest == null || candidate.eyesDistance() > largest.eyesDistance()) {
                largest = candidate;
            }
        }
        if (largest != null) {
            face = largest;
            missed = 0;
        } else if (face != null && ++missed > maxGapFrames) {
            face = null;
            missed = 0;
        }
    }

    public void clear() {
        face = null;
        missed = 0;
    }
}
