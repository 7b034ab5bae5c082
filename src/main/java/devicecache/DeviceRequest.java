/*
 * Carries a SensorSensitivity target and a device id, both fixed, plus a connected flag that
 * starts false and callers may change.
 */
package devicecache;

import device2.SensorSensitivity;

public final class DeviceRequest {
    public final SensorSensitivity target;
    public final String deviceId;
    public boolean connected;

    public DeviceRequest(SensorSensitivity target, String deviceId) {
        this.target = target;
        this.deviceId = deviceId;
        this.connected = false;
    }
}
