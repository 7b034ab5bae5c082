// Stand-in for the vision library's camera source JPEG callback (not served by any registry), written from
// app/schedule6/CameraAnimationListener: it hands the picture to delegate and restarts the camera's preview,
// which taking a picture stops.
package camerasource;

import android.hardware.Camera;

import camera.CameraSource;

public class JpegCallback implements Camera.PictureCallback {
    public final CameraSource source;
    /** Receives the JPEG bytes; none set, the picture is dropped. */
    public PictureCallback delegate;

    public JpegCallback(CameraSource source) {
        this.source = source;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if (delegate != null) {
            delegate.onPictureTaken(data);
        }
        synchronized (source.lock) {
            if (source.camera != null) {
                source.camera.startPreview();
            }
        }
    }
}
