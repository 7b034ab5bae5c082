/*
 * Maps ResourceType ordinals to case numbers, 1 for System and 2 for Sensor. Any other constant,
 * or one missing at runtime, keeps 0.
 */
package app.deviceflow;

import statusenum.ResourceType;

public abstract class SensorTypeSwitchMap {
    public static final int[] $SwitchMap$statusenum$ResourceType;

    static {
        int[] iArr = new int[ResourceType.values().length];
        $SwitchMap$statusenum$ResourceType = iArr;
        try {
            iArr[ResourceType.System.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$statusenum$ResourceType[ResourceType.Sensor.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
