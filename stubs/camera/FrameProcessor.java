// Stand-in for the vision library's detection processor interface (not served by any registry): receives the
// faces found in each frame, and is released when its detector drops it.
package camera;

import android.media.FaceDetector;

import java.util.List;

public interface FrameProcessor {
    void receiveDetections(List<FaceDetector.Face> faces);

    void release();
}
