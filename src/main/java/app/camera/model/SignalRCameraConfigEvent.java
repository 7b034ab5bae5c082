package app.camera.model;

/**
 * Posted when the live connection reports a change to a camera's configuration; the camera's card
 * refreshes its settings view.
 */
public final class SignalRCameraConfigEvent {
    /** The configuration that changed: which camera it belongs to. */
    public static final class Config {
        public final String deviceId;

        public Config(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    public final Config config;

    public SignalRCameraConfigEvent(Config config) {
        this.config = config;
    }
}
