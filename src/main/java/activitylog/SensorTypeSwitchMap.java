package activitylog;

import statusenum.EntityType;

public abstract class SensorTypeSwitchMap {
    public static final int[] stmapStorage;

    static {
        // Only EntityType.Sensor maps to 1, and every other type reads 0.
        final int[] map = new int[EntityType.values().length];
        try {
            map[EntityType.Sensor.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        stmapStorage = map;
    }
}
