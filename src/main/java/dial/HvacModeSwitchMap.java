/*
 * Maps each ThermostatMode ordinal to a small switch key: Cool gets 1, Heat gets 2, and every
 * other mode stays 0.
 */
package dial;

import app.thermostat.model.ThermostatMode;

public abstract class HvacModeSwitchMap {
    public static final int[] switchMap = new int[ThermostatMode.values().length];

    static {
        try {
            switchMap[ThermostatMode.Cool.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[ThermostatMode.Heat.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
