/*
 * Pairs a thermostat configuration with its state and exposes them through the SyncRecord getters.
 */
package zwave.device;

import app.sync.SyncConfig;
import app.sync.SyncRecord;
import app.sync.SyncState;

/**
 * Holds a Z-Wave thermostat's config and state as one SyncRecord; id, name and recordName are
 * inherited fields.
 */
public final class ZwaveThermostatDevice extends SyncRecord {
    /**
     * Public and non-final, so getConfig returns whatever is assigned here at call time, possibly
     * null.
     */
    public ZwaveThermostatConfig config3;
    public ZwaveThermostatState state;

    public ZwaveThermostatDevice(String id, String name, ZwaveThermostatConfig config3, ZwaveThermostatState state) {
        this.id = id;
        this.name = name;
        this.config3 = config3;
        this.state = state;
    }

    @Override
    public SyncConfig getConfig() {
        return config3;
    }

    @Override
    public SyncState getState() {
        return state;
    }

    @Override
    public String toString() {
        // recordName is printed under the mDeviceName key, and the config part comes from the
        // config's own toString, so its prefix depends on the device type.
        return "ZwaveThermostat{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", config=" + config3 +
                ", mDeviceName='" + recordName + '\'' +
                ", state=" + state +
                '}';
    }
}
