/*
 * Builds lookup tables that turn SensorType and ScreenOrientation constants into small case
 * numbers for switch statements, indexed by each constant's ordinal. Listed constants map to 1
 * through 4, and every other slot stays 0, which matches no case.
 */
package app.camera.settings4;

import orientation.ScreenOrientation;
import sensor.SensorType;

public abstract  class EnumSwitchMaps{

    /**
     * Sized by the enum's current constant count, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$sensors$SensorType = new int[SensorType.values().length];
    public static final int[] $SwitchMap$orientation$ScreenOrientation;

    static {
        try {
            // Java raises NoSuchFieldError if the constant no longer exists. It is swallowed so
            // the remaining entries still load, and that slot stays 0.
            $SwitchMap$sensors$SensorType[SensorType.CONTACT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$sensors$SensorType[SensorType.MINI_CONTACT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$sensors$SensorType[SensorType.MOTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$sensors$SensorType[SensorType.ISMV.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        // Assigned inside the static block because the field is final, after the sensor table is
        // filled.
        $SwitchMap$orientation$ScreenOrientation = new int[ScreenOrientation.values().length];
        try {
            $SwitchMap$orientation$ScreenOrientation[ScreenOrientation.PORTRAIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$orientation$ScreenOrientation[ScreenOrientation.REVERSED_PORTRAIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$orientation$ScreenOrientation[ScreenOrientation.REVERSED_LANDSCAPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$orientation$ScreenOrientation[ScreenOrientation.LANDSCAPE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
