/*
 * Table from SensorType ordinals to switch case numbers: CO_DETECTOR 1, SMOKE_DETECTOR 2,
 * SMOKE_CO_COMBO_DETECTOR 3. Every other ordinal stays 0.
 */
package app.diy.sensor;

import sensor.SensorType;

public abstract class DetectorTypeSwitchMap {

    public static final int[] $SwitchMap$sensor$SensorType = new int[SensorType.values().length];

    static {
        // Each entry has its own try. A constant missing at run time only leaves its slot at 0,
        // and class loading does not fail.
        try {
            $SwitchMap$sensor$SensorType[SensorType.CO_DETECTOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$sensor$SensorType[SensorType.SMOKE_DETECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$sensor$SensorType[SensorType.SMOKE_CO_COMBO_DETECTOR
                    .ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
