/*
 * Builds a table indexed by ThermostatStep ordinal: PREPARE_THERMOSTAT maps to 1,
 * DISPLAYING_QR_CODE maps to 2, and every other step stays 0.
 */
package app.thermostat.setup;

import thermostatsteps.ThermostatStep;

public abstract class ThermostatStateMap {
    // Maps step ordinals to switch case indices.
    public static final int[] STEP_SWITCH_MAP;

    static {
        int[] map = new int[ThermostatStep.values().length];
        try {
            map[ThermostatStep.PREPARE_THERMOSTAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ThermostatStep.DISPLAYING_QR_CODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        STEP_SWITCH_MAP = map;
    }
}
