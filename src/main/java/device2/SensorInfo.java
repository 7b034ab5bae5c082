/*
 * Snapshot of one sensor's reported fields, converting the raw temperature into the current
 * thermostat's type and unit at construction. Most fields are final; enabled and sensitivity can
 * be changed afterwards.
 */
package device2;

import app.ui.progress.ProgressDialogs;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import devicecache.DeviceRegistry;
import thermostat.ThermostatDevice;

/**
 * A class that aggregates information about a sensor.
 */
public final class SensorInfo {
    public final int deviceId, roomId;

    public final String name;

    public final SensorType type;

    public final String model, version;

    public final Temperature temperature;

    public final Integer setpoint;

    public boolean enabled;

    public final BatteryStatus battery;
    public final int signalLevel;

    public final String status;
    public SensorSensitivity sensitivity;

    /**
     * Takes a disabled flag and stores its inverse in enabled, and parses the sensitivity text,
     * which falls back to UNKNOWN when it is null or unmatched.
     */
    public SensorInfo(
            final int deviceId, final int roomId,
            final String name,
            final SensorType type,
            final String model, final String version,
            final Float temperature, final Integer setpoint,
            final boolean disabled,
            final BatteryStatus battery,
            final int signalLevel,
            final String status, final String sensitivity) {
        this.deviceId = deviceId;
        this.roomId = roomId;
        this.name = name;
        this.type = type;
        this.model = model;
        this.version = version;
        // The device held by the shared registry must be a ThermostatDevice or the cast throws;
        // its type and unit decide how the temperature is converted.
        final ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.receiver;
        final Temperature t = ProgressDialogs.toTemperature(
                device.deviceType,
                device.temperatureUnit,
                temperature);
        // Fahrenheit readings are rounded to the nearest whole degree, so 71.6 becomes 72 and 71.5
        // also becomes 72; other units keep their fraction.
        if (t.unit == TemperatureUnit.Fahrenheit) {
            t.degrees = Math.round(t.degrees);
        }
        this.temperature = t;
        this.setpoint = setpoint;
        this.enabled = !disabled;
        this.battery = battery;
        this.signalLevel = signalLevel;
        this.status = status;
        this.sensitivity = SensorSensitivity.getSensorSensitivity(sensitivity);
    }

    /**
     * Returns true when the status is not "NotAvailable" and either no setpoint is set
     * or the temperature is missing or blank.
     */
    public final boolean isAvailable() {
        // A status of exactly "NotAvailable" always makes this false, whatever the readings are.
        return !"NotAvailable".equals(status) &&
                (setpoint == null || temperature == null || "--".equals(temperature.formatValue()));
    }
}
