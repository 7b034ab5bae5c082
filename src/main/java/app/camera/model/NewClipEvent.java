package app.camera.model;

/**
 * Posted when a camera has recorded a new clip; the camera's card fetches its clips again.
 */
public final class NewClipEvent {
    public final String deviceId;

    public NewClipEvent(String deviceId) {
        this.deviceId = deviceId;
    }
}
