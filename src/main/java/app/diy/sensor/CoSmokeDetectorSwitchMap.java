/*
 * Maps SensorType ordinals to small case numbers: CO_DETECTOR to 1, SMOKE_DETECTOR to 2, and every
 * other constant keeps 0.
 */
package app.diy.sensor;

import sensor.SensorType;

/**
 * Ordinal lookup table used when switching over {@link SensorType}.
 */
public abstract class CoSmokeDetectorSwitchMap {
    public static final int[] $SwitchMap$sensor$SensorType = new int[SensorType.values().length];

    static {
        // Each store is guarded on its own, so a NoSuchFieldError for one constant leaves its slot
        // at 0 without stopping the other.
        try {
            $SwitchMap$sensor$SensorType[SensorType.CO_DETECTOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensor$SensorType[SensorType.SMOKE_DETECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
