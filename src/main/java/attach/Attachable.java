package attach;

/**
 * A request's presenter that a camera call hands back to its screen (CameraDeviceApi's rename and
 * delete), so the screen can keep it while the call runs. No member is called on it.
 */
public interface Attachable {
}
