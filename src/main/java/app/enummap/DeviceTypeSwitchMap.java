/*
 * Builds a lookup from DeviceType2 ordinals to the switch case numbers 1 to 5, for FlyCatcher,
 * Blackbeard, Jasper, STORM and EVRILIX in that order. Every other constant keeps the array
 * default 0, which matches no numbered case.
 */
package app.enummap;

import app.model.DeviceType2;

public abstract class DeviceTypeSwitchMap {
    public static final int[] $SwitchMap$app$model$DeviceType2;

    static {
        int[] map = new int[DeviceType2.values().length];
        $SwitchMap$app$model$DeviceType2 = map;
        // Each store has its own try block. If a constant is missing from the enum at run time,
        // only that entry is skipped and the rest are still filled.
        try {
            map[DeviceType2.FlyCatcher.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$model$DeviceType2[DeviceType2.Blackbeard.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$model$DeviceType2[DeviceType2.Jasper.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$model$DeviceType2[DeviceType2.STORM.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$model$DeviceType2[DeviceType2.EVRILIX.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
    }
}
