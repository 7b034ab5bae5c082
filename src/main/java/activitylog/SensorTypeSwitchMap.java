package activitylog;

import statusenum.ResourceType;

public abstract class SensorTypeSwitchMap {
    public static final int[] stmapStorage;

    static {
        // Only ResourceType.Sensor maps to 1, and every other type reads 0.
        final int[] map = new int[ResourceType.values().length];
        try {
            map[ResourceType.Sensor.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        stmapStorage = map;
    }
}
