package app.camera.common;

/**
 * A camera card that shows the offline help text in place of its feature grid while the camera is
 * offline.
 */
public interface OfflineHelpCardFragment {
}
