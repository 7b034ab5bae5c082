package app.camera.model;

/**
 * Posted when a camera has been removed from the account; its open card closes.
 */
public final class DeviceDeletedEvent {
    public final String deviceId;

    public DeviceDeletedEvent(String deviceId) {
        this.deviceId = deviceId;
    }
}
