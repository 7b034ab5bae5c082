package mapping;

import app.thermostat.model.SystemType;
import app.thermostat.model.ThermostatMode;

/** Maps a thermostat's system type to the mode whose default setpoint limits the dial uses. */
public final class ModeMapper {

    private ModeMapper() {
    }

    /** Heat-only systems give Heat, cool-only Cool, heat-and-cool Auto; no system type gives Off. */
    public static ThermostatMode toMode(SystemType systemType) {
        if (systemType == null) {
            return ThermostatMode.Off;
        }
        switch (systemType) {
            case HeatSystem:
                return ThermostatMode.Heat;
            case CoolSystem:
                return ThermostatMode.Cool;
            default:
                return ThermostatMode.Auto;
        }
    }
}
