// Stand-in for the vision library's camera source (not served by any registry), written from its callers:
// CameraSourcePreview, the MessengerIpcClient builder (kind 10) and AddFaceFragment. It opens the camera that
// `facing` names, shows its preview on the given surface and hands each preview frame to the frame manager.
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {
    public final Object lock = new Object();
    public Context context;
    /** 0 the back camera, 1 the front one (the builder accepts only these). */
    public int facing;
    public float fps = 30.0F;
    public boolean ready;
    public FrameManager frameManager;
    public Camera.Size previewSize;
    public Camera camera;

    /** Opens the camera, if not open yet, and starts its preview on the holder's surface. */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (lock) {
            if (camera != null) {
                return this;
            }
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    id = i;
                    break;
                }
            }
            Camera opened = Camera.open(id);
            if (opened == null) {
                throw new IOException("Could not open camera " + id);
            }
            camera = opened;
            Camera.Parameters parameters = opened.getParameters();
            previewSize = parameters.getPreviewSize();
            int[] best = null;
            for (int[] range : parameters.getSupportedPreviewFpsRange()) {
                int wanted = (int) (fps * 1000.0F);
                if (best == null || Math.abs(range[1] - wanted) < Math.abs(best[1] - wanted)) {
                    best = range;
                }
            }
            if (best != null) {
                parameters.setPreviewFpsRange(best[0], best[1]);
                opened.setParameters(parameters);
            }
            opened.setPreviewDisplay(holder);
            opened.setPreviewCallback((data, cam) -> {
                FrameManager manager = frameManager;
                Camera.Size size = previewSize;
                if (manager != null && size != null) {
                    manager.onFrame(data, size.width, size.height);
                }
            });
            opened.startPreview();
            return this;
        }
    }

    /** Stops the preview and releases the camera; a source that is not started is left as it is. */
    public void stop() {
        synchronized (lock) {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }
}
