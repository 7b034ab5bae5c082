package device.switchmap;

import sensorscreens.ComboDetectorScreen;

// Ordinal lookup table for switching over combo detector setup screens.
public abstract class DetectorScreenSwitchMap {
    /**
     * Indexed by ComboDetectorScreen ordinal. Values run from 1 to 13, and 0 means no matching
     * case. The numbers follow the order of these assignments, not the enum's declaration order,
     * so reordering the enum leaves them unchanged.
     */
    public static final int[] COMBO_SCREEN_SWITCH = new int[ComboDetectorScreen.values().length];

    static {
        // A constant missing from the enum only leaves its slot at 0, through the caught
        // NoSuchFieldError.
        try {
            COMBO_SCREEN_SWITCH[ComboDetectorScreen.Overview.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[ComboDetectorScreen.DetectorLocation.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[ComboDetectorScreen.DetectorNaming.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[ComboDetectorScreen.DetectorCustomNaming.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[ComboDetectorScreen.COMBO_MOUNT_LOCATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[ComboDetectorScreen.MountWallPlaceBasePlate.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[ComboDetectorScreen.MountCeilingPlaceBasePlate.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[ComboDetectorScreen.MountWallPlaceSensorBody.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[ComboDetectorScreen.MountCeilingPlaceSensorBody.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[ComboDetectorScreen.SmokeDetectionTest.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[ComboDetectorScreen.CoDetectionTest.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[ComboDetectorScreen.SmokeDetectionConfirm.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[ComboDetectorScreen.CoDetectionConfirm.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
