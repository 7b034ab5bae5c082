// Stand-in for the vision library's detector wrapper (not served by any registry), written from
// CameraSourcePreview and the MessengerIpcClient builder: runs the face detector on each frame and hands the
// faces to the processor attached under `lock`.
package camera;


import java.util.List;


public class FrameDetector implements FrameHandler {
    public final Object lock = new Object();
    public FrameProcessor processor;
    public final facedetection.FaceDetector detector;

    public FrameDetector(facedetection.FaceDetector detector) {
        this.detector = detector;
    }

    @Override
    public void receiveFrame(byte[] nv21, int width, int height) {
        List<android.media.FaceDetector.Face> faces = detector.detect(nv21, width, height);
        synchronized (lock) {
            if (processor != null) {
                processor.receiveDetections(faces);
            }
        }
    }

    @Override
    public void shutdown() {
        synchronized (lock) {
            if (processor != null) {
                processor.release();
                processor = null;
            }
        }
    }
}
