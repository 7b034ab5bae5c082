/*
 * Lookup table from a sensor response kind's ordinal to a case number: EntryExit maps to 1,
 * Perimeter to 2, and every other kind stays 0.
 */
package app.security2;

import sensor.SensorResponseType;

public abstract class SensorTypeSwitchMap {
    public static final int[] $SwitchMap$sensor$SensorResponseType = new int[SensorResponseType.values().length];

    static {
        // A constant absent at run time raises NoSuchFieldError, which is caught so that slot
        // keeps 0.
        try {
            $SwitchMap$sensor$SensorResponseType[SensorResponseType.EntryExit.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$sensor$SensorResponseType[SensorResponseType.Perimeter.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
