/*
 * Holds two lookup tables that are filled once, when the class is initialized, and that turn enum
 * ordinals into small case numbers. Each store sits in its own try, so a constant missing from the
 * enum at runtime leaves only its own slot at 0 and the rest are still filled.
 */
package app.diy.sensor;

import sensor.SensorType;
import sensor.SignalStrength;

/**
 * Maps enum ordinals to dense case numbers starting at 1, for switch statements on SignalStrength
 * and SensorType. Slots for constants not listed stay 0.
 */
public abstract class SwitchMaps {
    /**
     * Indexed by SignalStrength ordinal: Good, Medium and Weak map to 1, 2 and 3.
     */
    public static final int[] $SwitchMap$sensor$SignalStrength = new int[SignalStrength.values().length];
    /**
     * Indexed by SensorType ordinals, despite its name; the seven stores below put 1 to 7 in the
     * order they are listed.
     */
    public static final int[] $SwitchMap$sensor$DeviceType;

    static {
        try {
            // If Good's ordinal were 0, slot 0 would hold 1; a NoSuchFieldError is swallowed,
            // leaving the slot at 0.
            $SwitchMap$sensor$SignalStrength[SignalStrength.Good.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$sensor$SignalStrength[SignalStrength.Medium.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$sensor$SignalStrength[SignalStrength.Weak.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        // The array is sized from SensorType.values(), so every ordinal present at runtime has a
        // slot.
        $SwitchMap$sensor$DeviceType = new int[SensorType.values().length];
        try {
            $SwitchMap$sensor$DeviceType[SensorType.CONTACT.ordinal()] = 1;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$sensor$DeviceType[SensorType.MINI_CONTACT.ordinal()] = 2;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$sensor$DeviceType[SensorType.ISMV.ordinal()] = 3;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$sensor$DeviceType[SensorType.OSMV.ordinal()] = 4;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            $SwitchMap$sensor$DeviceType[SensorType.SMOKE_DETECTOR.ordinal()] = 5;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            $SwitchMap$sensor$DeviceType[SensorType.CO_DETECTOR.ordinal()] = 6;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            $SwitchMap$sensor$DeviceType[SensorType.SMOKE_CO_COMBO_DETECTOR.ordinal()] = 7;
        } catch (NoSuchFieldError unused10) {
        }
    }
}
