/*
 * Table from each SensorType ordinal to a case number: ISMV is 1, OSMV 2, MOTION 3, CONTACT 4 and
 * MINI_CONTACT 5, and every other type reads 0. Each store is guarded, so a constant missing at
 * run time raises NoSuchFieldError for its own entry only.
 */
package app.diy.sensor;

import sensor.SensorType;

public /* synthetic */ abstract class SensorTypeSwitchMap2 {
    public static final int[] $SwitchMap$sensor$SensorType = new int[SensorType.values().length];

    static {
        try {
            $SwitchMap$sensor$SensorType[SensorType.ISMV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensor$SensorType[SensorType.OSMV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensor$SensorType[SensorType.MOTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensor$SensorType[SensorType.CONTACT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensor$SensorType[SensorType.MINI_CONTACT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
