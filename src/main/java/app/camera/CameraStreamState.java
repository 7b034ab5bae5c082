package app.camera;

/**
 * enum for camera streaming state
 */
public enum CameraStreamState {
    /**
     * Four states; None is a value distinct from Off and Pause.
     */
    None,
    On,
    Off,
    Pause

}
