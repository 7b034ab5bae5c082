/*
 * Maps SensorType ordinals to case numbers: SMOKE_DETECTOR is 1, CO_DETECTOR is 2 and all others
 * read 0. A missing constant skips only its own entry.
 */
package app.diy.sensor;

import sensor.SensorType;

public /* synthetic */ abstract class SmokeCoSwitchMap {
    public static final int[] $SwitchMap$sensor$SensorType = new int[SensorType.values().length];

    static {
        try {
            $SwitchMap$sensor$SensorType[SensorType.SMOKE_DETECTOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensor$SensorType[SensorType.CO_DETECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
