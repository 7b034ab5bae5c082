package app.diy.sensor;

import sensor.SensorType;

/**
 * Ordinal lookup table used when switching over {@link SensorType}.
 */
public abstract class DetectorTypeSwitchMap3 {
    /**
     * Indexed by ordinal: SMOKE_DETECTOR gives 1, CO_DETECTOR 2, SMOKE_CO_COMBO_DETECTOR 3, and
     * every other type 0.
     */
    public static final int[] $SwitchMap$sensor$SensorType = new int[SensorType.values().length];

    static {
        // Each entry is guarded, so a constant missing at runtime leaves its slot at 0 instead of
        // failing class initialisation.
        try {
            $SwitchMap$sensor$SensorType[SensorType.SMOKE_DETECTOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensor$SensorType[SensorType.CO_DETECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensor$SensorType[SensorType.SMOKE_CO_COMBO_DETECTOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
