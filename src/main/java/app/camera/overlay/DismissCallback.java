/*
 * Callback with a single no-argument dismiss operation.
 */
package app.camera.overlay;

public interface DismissCallback {
    void dismiss();
}
