// Stand-in for the vision library's focusing processor (not served by any registry), written from
// CameraSourcePreview: passes the faces its detector finds in each frame to its tracker.
package detection;

import android.media.FaceDetector;

import java.util.List;

import camera.FrameDetector;
import camera.FrameProcessor;
import tracking.ResultTracker;

public class DetectorProcessor implements FrameProcessor {
    public final FrameDetector detector;
    public final ResultTracker tracker;

    public DetectorProcessor(FrameDetector detector, ResultTracker tracker) {
        this.detector = detector;
        this.tracker = tracker;
    }

    @Override
    public void receiveDetections(List<FaceDetector.Face> faces) {
        tracker.update(faces);
    }

    @Override
    public void release() {
        tracker.clear();
    }
}
