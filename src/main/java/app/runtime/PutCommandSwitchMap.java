/*
 * Builds two ordinal-indexed lookup tables that turn enum constants into fixed case numbers for
 * switch statements. The first covers fifteen ThermostatRequestType constants numbered 1 to 15,
 * the second six ThermostatMode constants numbered 1 to 6. Every other ordinal keeps the array
 * default of 0. Both tables are filled once in the static initializer, when the class is first
 * used.
 */
package app.runtime;

import app.thermostat2.ThermostatRequestType;
import app.thermostat.model.ThermostatMode;

public abstract class PutCommandSwitchMap {
    /**
     * Sized from the enum's length at load time, so any ThermostatRequestType ordinal indexes it;
     * if PUT_BRIGHTNESS had ordinal 7, entry 7 would hold 3.
     */
    public static final int[] $SwitchMap$command$DeviceCommand = new int[ThermostatRequestType.values().length];
    /**
     * Declared final without an initializer, so the static block must assign it exactly once,
     * which it does before filling it.
     */
    public static final int[] $SwitchMap$systemmode$SystemMode;

    static {
        // Each store sits in its own try, so a constant absent from the enum at run time raises
        // NoSuchFieldError only for that entry and the rest of the table is still filled.
        try {
            $SwitchMap$command$DeviceCommand[ThermostatRequestType.PUT_ADAPTIVE_RECOVERY_MODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$DeviceCommand[ThermostatRequestType.PUT_EMERGENCY_HEAT_AUTO_CHANGE_OVER_SUCCESS_MODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$DeviceCommand[ThermostatRequestType.PUT_BRIGHTNESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$DeviceCommand[ThermostatRequestType.PUT_FROST_PROTECTION_MODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$DeviceCommand[ThermostatRequestType.PUT_FINE_TUNE_MODE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$DeviceCommand[ThermostatRequestType.PUT_HUMIDITY_MODE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$DeviceCommand[ThermostatRequestType.PUT_DEHUMIDITY_MODE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$DeviceCommand[ThermostatRequestType.PUT_VENTILATION_MODE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$DeviceCommand[ThermostatRequestType.PUT_VOLUME.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$DeviceCommand[ThermostatRequestType.PUT_DEVICE_NAME.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$DeviceCommand[ThermostatRequestType.DELETE_DEVICE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$DeviceCommand[ThermostatRequestType.PUT_ODU_NAME.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$DeviceCommand[ThermostatRequestType.PUT_DEHUMIDIFICATION_AWAY_MODE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$DeviceCommand[ThermostatRequestType.PUT_TEMPERATURE_BALANCING.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$command$DeviceCommand[ThermostatRequestType.PUT_FREEZE_PROTECTION.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        // Only the six modes below get nonzero numbers; any other ThermostatMode reads 0 here.
        $SwitchMap$systemmode$SystemMode = new int[ThermostatMode.values().length];
        try {
            $SwitchMap$systemmode$SystemMode[ThermostatMode.AutoCool_Trans.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$systemmode$SystemMode[ThermostatMode.AutoCool.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$systemmode$SystemMode[ThermostatMode.Cool_Trans.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$systemmode$SystemMode[ThermostatMode.AutoHeat_Trans.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$systemmode$SystemMode[ThermostatMode.AutoHeat.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$systemmode$SystemMode[ThermostatMode.Heat_Trans.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
