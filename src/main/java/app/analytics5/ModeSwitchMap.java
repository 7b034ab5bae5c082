/*
 * Maps thermostat modes to small case numbers used by the switches in the HVAC mode events. The
 * table is filled once, at class load. Readers index it with a mode's ordinal and switch on the
 * number found there.
 */
package app.analytics5;

import app.thermostat.model.ThermostatMode;

public abstract class ModeSwitchMap {
    /**
     * An entry of 0 means no case number was assigned, so a lookup for that mode reaches the
     * switch default and reports not applicable. Any mode not listed below reads 0.
     */
    public static final int[] $SwitchMap$hvac$ThermostatMode;

    // Maps each mode's ordinal to its case number in the mode switches.
    static {
        int[] ordinals = new int[ThermostatMode.values().length];
        // Each assignment sits in its own try. If a named constant is absent from the enum at run
        // time, only that entry is skipped and the others still fill in.
        try {
            ordinals[ThermostatMode.Cool.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ThermostatMode.Cool_Trans.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ThermostatMode.EmergencyHeat.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ThermostatMode.EmergencyHeat_Trans.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ThermostatMode.Heat.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ThermostatMode.Heat_Trans.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ThermostatMode.Off.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ThermostatMode.Auto.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ThermostatMode.AutoCool.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ThermostatMode.AutoHeat.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ThermostatMode.AutoCool_Trans.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ThermostatMode.AutoHeat_Trans.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$hvac$ThermostatMode = ordinals;
    }
}
