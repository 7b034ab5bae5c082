package activitylog;

import status.SensorStatus;

/**
 * Maps each SensorStatus ordinal to a switch case number from 1 to 6. Statuses not listed read 0.
 */
public abstract class SensorStateSwitchMap {
    public static final int[] stmapStorage;

    static {
        final int[] map = new int[SensorStatus.values().length];
        // Catching NoSuchFieldError lets the map load even if a constant is absent at runtime, and
        // that entry stays 0.
        try {
            map[SensorStatus.Offline.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SensorStatus.Off.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SensorStatus.Open.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SensorStatus.Tampered.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SensorStatus.LowBattery.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SensorStatus.Normal.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        stmapStorage = map;
    }
}
