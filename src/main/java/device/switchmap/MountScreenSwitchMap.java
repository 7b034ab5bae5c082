package device.switchmap;

import sensorscreens.SmokeDetectorScreen;

// Ordinal lookup table for switching over smoke detector setup screens.
public abstract class MountScreenSwitchMap {
    /**
     * Numbers here differ from the combo table for screens with the same name:
     * MountWallPlaceBasePlate is 8 here and 6 in DetectorScreenSwitchMap. Each table is keyed by
     * its own enum.
     */
    public static final int[] SMOKE_SCREEN_SWITCH = new int[SmokeDetectorScreen.values().length];

    static {
        // Unlisted constants, and constants the enum no longer declares, keep 0, which matches no
        // case.
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorScreen.Overview.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorScreen.DetectorLocation.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorScreen.DetectorNaming.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorScreen.DetectorCustomNaming.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorScreen.MountLocation.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorScreen.SmokeDetectionTest.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorScreen.SmokeDetectionConfirm.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorScreen.MountWallPlaceBasePlate.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorScreen.MountCeilingPlaceBasePalate.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorScreen.MountWallPlaceSensorBody.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorScreen.MountCeilingPlaceSensorBody.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
