package thermostat;

import app.model.DeviceType2;

/**
 * Checks on a thermostat's model and what it reports.
 */
public final class ThermostatChecks {

    private ThermostatChecks() {
    }

    /** The thermostat is a FlyCatcher (T10) or a Storm; these two take the same requests. */
    public static boolean isFlyCatcherOrStorm(ThermostatDevice thermostat) {
        return thermostat != null && (thermostat.deviceType == DeviceType2.FlyCatcher || thermostat.deviceType == DeviceType2.STORM);
    }

    /** A device type that the TCC cloud serves (its type value is one of the TCC types). */
    public static boolean isTccCapable(DeviceType2 deviceType) {
        return deviceType != null && DeviceType2.isTCCDevice(deviceType.getDeviceTypeValue());
    }

    /** The thermostat reports its fan (hvac) state, so the fan settings apply to it. */
    public static boolean hasDeviceInfo(ThermostatDevice thermostat) {
        return thermostat != null && thermostat.hvacState != null;
    }
}
