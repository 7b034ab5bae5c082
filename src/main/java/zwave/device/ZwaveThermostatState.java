/*
 * Thermostat power state reported to the sync layer, which getStatus reduces to a single device
 * status.
 */
package zwave.device;

import app.power.PowerState;
import app.status.DeviceStatus;
import app.sync.SyncState;

/**
 * isConnected and inReplaceMode are inherited SyncState fields set by the constructor.
 */
public final class ZwaveThermostatState extends SyncState {
    public final PowerState value;

    public ZwaveThermostatState(boolean isConnected, boolean inReplaceMode, PowerState value) {
        this.isConnected = isConnected;
        this.inReplaceMode = inReplaceMode;
        this.value = value;
    }

    @Override
    public DeviceStatus getStatus() {
        // Connection is checked first: a disconnected device is Offline whatever its power value.
        // When connected, On and Off map directly, and any other value, null included, gives
        // Unknown; inReplaceMode plays no part.
        if (isConnected) {
            if (value == PowerState.On) {
                return DeviceStatus.On;
            } else if (value == PowerState.Off) {
                return DeviceStatus.Off;
            } else {
                return DeviceStatus.Unknown;
            }
        }
        return DeviceStatus.Offline;
    }

    @Override
    public String toString() {
        return "ZwaveThermostatState{" +
                "isConnected=" + isConnected +
                ", inReplaceMode=" + inReplaceMode +
                ", value=" + value +
                '}';
    }
}
