package capture;

/**
 * The screen that a CameraSourcePreview reports to (its "camera animation callback"): the preview keeps it
 * through setCameraSourceListener and updates that screen's instruction views when the camera starts.
 */
public interface CameraSourceListener {
}
