/*
 * Table from SensorType ordinals to switch case numbers: ISMV 1, OSMV 2, MOTION 3, CONTACT 4,
 * MINI_CONTACT 5. Every other ordinal stays 0.
 */
package app.diy.sensor;

import sensor.SensorType;

public abstract class SensorTypeSwitchMap {

    /**
     * Sized to the number of SensorType constants, so every ordinal has a slot.
     */
    public static final int[] $SwitchMap$sensor$SensorType = new int[SensorType.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time throws NoSuchFieldError
        // that only leaves its slot at 0. The class still loads.
        try {
            $SwitchMap$sensor$SensorType[SensorType.ISMV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$sensor$SensorType[SensorType.OSMV.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$sensor$SensorType[SensorType.MOTION.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$sensor$SensorType[SensorType.CONTACT.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$sensor$SensorType[SensorType.MINI_CONTACT.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
    }
}
