/*
 * Maps SensorType ordinals to case numbers: CONTACT is 1, MINI_CONTACT 2 and MOTION 3, and any
 * other ordinal stays 0.
 */
package app.alarm.analytics;

import sensor.SensorType;

/**
 * Ordinal lookup table for switches over SensorType.
 */
public abstract class ContactTypeSwitchMap {
    public static final int[] $SwitchMap$sensors$SensorType = new int[SensorType.values().length];

    static {
        // Each try catches NoSuchFieldError, so a constant absent at run time leaves its slot at 0
        // instead of stopping class setup.
        try {
            $SwitchMap$sensors$SensorType[SensorType.CONTACT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensors$SensorType[SensorType.MINI_CONTACT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensors$SensorType[SensorType.MOTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
