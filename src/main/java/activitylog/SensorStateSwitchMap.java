/*
 * Builds a table from each SensorState ordinal to a case label 1 to 6 used by switches on that
 * enum. A constant missing at run time raises NoSuchFieldError, which is swallowed, so its entry
 * stays 0.
 */
package activitylog;

import app.alarm.SensorState;

public abstract class SensorStateSwitchMap {
    public static final int[] stmapStorage;

    static {
        // The table is sized to all constants, so any state not listed reads 0.
        final int[] map = new int[SensorState.values().length];
        try {
            map[SensorState.Offline.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SensorState.Off.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SensorState.Open.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SensorState.Tampered.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SensorState.LowBattery.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SensorState.Normal.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        stmapStorage = map;
    }
}
