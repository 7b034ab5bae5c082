package app.camera.overlay;

/**
 * Told when a coach-mark overlay (CoachMarkFragment) goes away, finished or left early.
 */
public interface OverlayCallback {
    void clearPendingCallback();
}
