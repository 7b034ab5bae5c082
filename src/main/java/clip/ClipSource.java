/*
 * Holds a single name string, fixed at construction.
 */
package clip;

import app.camera.settings2.CameraStatus;

public final class ClipSource {

    public final String name;

    public ClipSource(String name, CameraStatus status) {
        this.name = name;
    }
}
