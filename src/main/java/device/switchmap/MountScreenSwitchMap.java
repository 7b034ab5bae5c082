/*
 * Builds at class load a table from SmokeDetectorSetupStep ordinals to case numbers 1 to 11, so a
 * switch over smoke detector setup screens can run on ints. Unlisted constants read 0. Each lookup
 * sits in its own try, so a constant missing at runtime only leaves its own slot at 0.
 */
package device.switchmap;

import app.setup5.SmokeDetectorSetupStep;

// Ordinal lookup table for switching over smoke detector setup screens.
public abstract class MountScreenSwitchMap {
    /**
     * One slot per enum constant, indexed by ordinal().
     */
    public static final int[] SMOKE_SCREEN_SWITCH = new int[SmokeDetectorSetupStep.values().length];

    static {
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorSetupStep.Overview.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorSetupStep.DetectorLocation.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorSetupStep.DetectorNaming.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorSetupStep.DetectorCustomNaming.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorSetupStep.MountLocation.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorSetupStep.SmokeDetectionTest.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorSetupStep.SmokeDetectionConfirm.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // The mounting screens get 8 to 11, after the detection test and confirm screens. This
            // differs from DetectorScreenSwitchMap, where the mount screens are numbered before
            // the tests.
            SMOKE_SCREEN_SWITCH[SmokeDetectorSetupStep.MountWallPlaceBasePlate.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorSetupStep.MountCeilingPlaceBasePalate.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorSetupStep.MountWallPlaceSensorBody.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            SMOKE_SCREEN_SWITCH[SmokeDetectorSetupStep.MountCeilingPlaceSensorBody.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
