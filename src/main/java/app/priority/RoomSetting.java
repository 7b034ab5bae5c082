/*
 * Holds one room's id, name, flags and a temperature, converted at construction for the device
 * currently registered as receiver. enabled and locked are fixed, while checked, highlighted,
 * pinned and visible stay mutable for later changes.
 */
package app.priority;

import app.ui.progress.ProgressDialogs;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import devicecache.DeviceRegistry;
import thermostat.ThermostatDevice;

import java.io.Serializable;

public final class RoomSetting implements Serializable {
    public final int roomId;
    public final String roomName;
    public final Temperature temperature;
    public boolean checked;
    public final boolean enabled;
    public final boolean locked;
    public boolean highlighted;
    public boolean pinned;
    public boolean visible;

    public RoomSetting(int roomId, String roomName, Float temperature, boolean enabled, boolean locked) {
        this.roomId = roomId;
        this.roomName = roomName;
        // The registry's receiver must be a ThermostatDevice here, or the cast throws
        // ClassCastException. Its device type and temperature unit decide how the raw Float is
        // turned into a Temperature.
        ThermostatDevice thermostat = (ThermostatDevice) DeviceRegistry.instance.receiver;
        Temperature targetTemperature = ProgressDialogs.toTemperature(thermostat.deviceType, thermostat.temperatureUnit, temperature);
        // Fahrenheit values are kept as whole degrees
        if (targetTemperature.unit == TemperatureUnit.Fahrenheit) {
            targetTemperature.degrees = Math.round(targetTemperature.degrees);
        }

        this.temperature = targetTemperature;
        this.enabled = enabled;
        this.locked = locked;
    }
}
