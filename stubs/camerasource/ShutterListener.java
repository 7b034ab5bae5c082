// Stand-in for the vision library's camera source shutter callback (not served by any registry), written from
// app/schedule6/CameraAnimationListener, which hands it to Camera.takePicture.
package camerasource;

import android.hardware.Camera;

/** The moment the picture is taken; nobody listens to it, so the shutter passes on without a step of its own. */
public class ShutterListener implements Camera.ShutterCallback {
    @Override
    public void onShutter() {
    }
}
