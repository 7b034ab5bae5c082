package app.sync;

import app.model.DeviceType2;

/**
 * Posted on the event bus when a Z-Wave device's update has arrived; the lock and switch
 * controllers stop waiting when it names the device they sent a command to.
 */
public final class ZwaveDeviceUpdateEvent {
    public final String deviceId;
    public final DeviceType2 deviceType;

    public ZwaveDeviceUpdateEvent(String deviceId, DeviceType2 deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }
}
