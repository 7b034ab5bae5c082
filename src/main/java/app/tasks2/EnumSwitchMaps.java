/*
 * Holds lookup tables that turn enum constants into small case numbers for switch statements over
 * HoldType, ThermostatFeature, DrState and ThermostatMode values. Each array is indexed by a
 * constant's ordinal and sized by its enum's values() length, so every ordinal of that enum is a
 * valid index. The static block fills the tables once, when the class is initialized. A switch
 * then reads table[constant.ordinal()] and branches on the stored number; 0 is left for any
 * constant not listed.
 */
package app.tasks2;

import app.schedule.DrState;
import app.thermostat.model.ThermostatFeature;
import app.thermostat.model.ThermostatMode;
import app.state.HoldType;

// Ordinal-to-case tables used by switches over these enums.
public abstract class EnumSwitchMaps {
    /**
     * Holds case numbers 1 to 4 for HoldType constants; this table alone is allocated at its
     * declaration, the others inside the static block.
     */
    public static final int[] $SwitchMap$hold$HoldAction = new int[HoldType.values().length];
    public static final int[] $SwitchMap$app$thermostat$model$ThermostatFeature;
    public static final int[] $SwitchMap$app$schedule$DrEventType;
    public static final int[] $SwitchMap$app$thermostat$model$ThermostatMode;

    static {
        try {
            // If the named constant does not exist in the HoldType loaded at run time, the
            // NoSuchFieldError is caught, so that entry stays 0 and the remaining entries are
            // still filled; every entry below uses the same guard.
            $SwitchMap$hold$HoldAction[HoldType.END_VACATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$hold$HoldAction[HoldType.REMOVE_HOLD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$hold$HoldAction[HoldType.SPECIFIC_TIME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$hold$HoldAction[HoldType.PERMANENTLY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // The feature table is created before any entry is written and gets ten case numbers, MODE
        // as 1 through SENSOR as 10.
        $SwitchMap$app$thermostat$model$ThermostatFeature = new int[ThermostatFeature.values().length];
        try {
            $SwitchMap$app$thermostat$model$ThermostatFeature[ThermostatFeature.MODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$thermostat$model$ThermostatFeature[ThermostatFeature.FAN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$thermostat$model$ThermostatFeature[ThermostatFeature.FAN_SPEED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$thermostat$model$ThermostatFeature[ThermostatFeature.PRIORITY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$thermostat$model$ThermostatFeature[ThermostatFeature.VENTILATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$thermostat$model$ThermostatFeature[ThermostatFeature.SCHEDULE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$thermostat$model$ThermostatFeature[ThermostatFeature.HUMIDIFIER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$thermostat$model$ThermostatFeature[ThermostatFeature.DEHUMIDIFIER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$thermostat$model$ThermostatFeature[ThermostatFeature.RUNTIME.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$thermostat$model$ThermostatFeature[ThermostatFeature.SENSOR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // The DrState table gives the two opt-outable variants 1 and 2 and the two not-opt-outable
        // variants 3 and 4, duty cycle before offset in each pair.
        $SwitchMap$app$schedule$DrEventType = new int[DrState.values().length];
        try {
            $SwitchMap$app$schedule$DrEventType[DrState.OPTOUTABLE_DUTY_CYCLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$schedule$DrEventType[DrState.OPTOUTABLE_OFFSET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$schedule$DrEventType[DrState.NOT_OPTOUTABLE_DUTY_CYCLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$schedule$DrEventType[DrState.NOT_OPTOUTABLE_OFFSET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Only Heat (1) and Cool (2) are mapped, so the entry for every other ThermostatMode reads
        // 0.
        $SwitchMap$app$thermostat$model$ThermostatMode = new int[ThermostatMode.values().length];
        try {
            $SwitchMap$app$thermostat$model$ThermostatMode[ThermostatMode.Heat.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$thermostat$model$ThermostatMode[ThermostatMode.Cool.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
