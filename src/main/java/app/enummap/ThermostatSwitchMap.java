/*
 * Fills four static lookup tables, once, in the static initializer when the class loads. Each
 * table is sized to its enum's value count and indexed by ordinal, and each entry holds the case
 * number a switch uses for that constant. The tables cover FanMode (1 to 4), ThermostatMode (1 to
 * 11), PriorityLever (1 to 2) and SwitchMode (1 to 3). Constants not listed keep the array default
 * 0 and so match no numbered case.
 */
package app.enummap;

import app.priority.PriorityLever;
import app.thermostat.model.FanMode;
import app.thermostat.model.SwitchMode;
import app.thermostat.model.ThermostatMode;

public abstract class ThermostatSwitchMap {
    public static final int[] $SwitchMap$app$thermostat$model$FanMode;
    public static final int[] $SwitchMap$app$thermostat$model$ThermostatMode;
    /**
     * Despite its name, this table is indexed by PriorityLever ordinals: PICK_ROOMS gives 1 and
     * FOLLOW_ME gives 2.
     */
    public static final int[] $SwitchMap$app$priority$PriorityType;
    /**
     * Indexed by SwitchMode ordinals: Auto gives 1, On gives 2 and Off gives 3.
     */
    public static final int[] $SwitchMap$app$thermostat$model$OnOffAutoMode;

    static {
        // Sizing from values().length keeps every ordinal of the enum as loaded in range,
        // including constants that are never assigned a number.
        int[] fanMap = new int[FanMode.values().length];
        $SwitchMap$app$thermostat$model$FanMode = fanMap;
        // Every assignment sits in its own try block. A constant absent from the enum at run time
        // raises NoSuchFieldError for that entry only, and the other constants still get their
        // numbers.
        try {
            fanMap[FanMode.Auto.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$thermostat$model$FanMode[FanMode.Circulate.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$thermostat$model$FanMode[FanMode.On.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$thermostat$model$FanMode[FanMode.FollowSchedule.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        // The numbering follows the order written below, not the enum's declaration order. For
        // example, Off maps to 6 and Auto maps to 7.
        int[] systemMap = new int[ThermostatMode.values().length];
        $SwitchMap$app$thermostat$model$ThermostatMode = systemMap;
        try {
            systemMap[ThermostatMode.Cool.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$thermostat$model$ThermostatMode[ThermostatMode.Cool_Trans.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$thermostat$model$ThermostatMode[ThermostatMode.EmergencyHeat.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$thermostat$model$ThermostatMode[ThermostatMode.Heat.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$thermostat$model$ThermostatMode[ThermostatMode.Heat_Trans.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$thermostat$model$ThermostatMode[ThermostatMode.Off.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$thermostat$model$ThermostatMode[ThermostatMode.Auto.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$thermostat$model$ThermostatMode[ThermostatMode.AutoCool.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$thermostat$model$ThermostatMode[ThermostatMode.AutoHeat.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$thermostat$model$ThermostatMode[ThermostatMode.AutoCool_Trans.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$thermostat$model$ThermostatMode[ThermostatMode.AutoHeat_Trans.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
        // Only two PriorityLever constants get a number; any other lever reads 0.
        int[] priorityMap = new int[PriorityLever.values().length];
        $SwitchMap$app$priority$PriorityType = priorityMap;
        try {
            priorityMap[PriorityLever.PICK_ROOMS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$priority$PriorityType[PriorityLever.FOLLOW_ME.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        int[] onOffAutoMap = new int[SwitchMode.values().length];
        $SwitchMap$app$thermostat$model$OnOffAutoMode = onOffAutoMap;
        try {
            onOffAutoMap[SwitchMode.Auto.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$thermostat$model$OnOffAutoMode[SwitchMode.On.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$thermostat$model$OnOffAutoMode[SwitchMode.Off.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
    }
}
