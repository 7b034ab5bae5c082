package securitydevice;

/**
 * Posted on the EventBus once a security system device has left the registry, so screens that
 * show it can close or refresh.
 */
public final class DeviceRemovedEvent {
    public final String deviceId;

    public DeviceRemovedEvent(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "DeviceRemovedEvent(deviceId=" + deviceId + ")";
    }
}
