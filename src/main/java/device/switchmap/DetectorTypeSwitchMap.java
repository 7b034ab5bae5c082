/*
 * Builds at class load a table from SensorType ordinals to case numbers 1 to 6 for the CO, smoke,
 * combo, ISMV, OSMV and motion types; every other type reads 0. The numbers belong to this table
 * alone: SensorSwitchMaps gives the same constants different ones.
 */
package device.switchmap;

import sensor.SensorType;

// Ordinal lookup table for switching over detector sensor types.
public abstract class DetectorTypeSwitchMap {
    public static final int[] SENSOR_TYPE_SWITCH = new int[SensorType.values().length];

    static {
        try {
            SENSOR_TYPE_SWITCH[SensorType.CO_DETECTOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SENSOR_TYPE_SWITCH[SensorType.SMOKE_DETECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SENSOR_TYPE_SWITCH[SensorType.SMOKE_CO_COMBO_DETECTOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SENSOR_TYPE_SWITCH[SensorType.ISMV.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SENSOR_TYPE_SWITCH[SensorType.OSMV.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SENSOR_TYPE_SWITCH[SensorType.MOTION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
