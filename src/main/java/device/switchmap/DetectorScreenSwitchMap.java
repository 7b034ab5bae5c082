/*
 * Fills, at class load, an int table indexed by CoSmokeDetectorSetupStep ordinals that gives each
 * listed setup screen a case number from 1 to 13, so code can switch on an int instead of the
 * enum. The numbers follow the order of the assignments below, not the enum's declaration order.
 * Any constant not assigned keeps 0, which matches no case.
 */
package device.switchmap;

import app.setup5.CoSmokeDetectorSetupStep;

// Ordinal lookup table for switching over combo detector setup screens.
public abstract class DetectorScreenSwitchMap {
    /**
     * Sized from values().length so every ordinal is a valid index; for example, the slot at
     * Overview.ordinal() holds 1.
     */
    public static final int[] COMBO_SCREEN_SWITCH = new int[CoSmokeDetectorSetupStep.values().length];

    static {
        // Each assignment has its own catch, so a constant missing from the loaded enum raises
        // NoSuchFieldError for that slot alone. That slot stays 0 while the rest still fill.
        try {
            COMBO_SCREEN_SWITCH[CoSmokeDetectorSetupStep.Overview.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[CoSmokeDetectorSetupStep.DetectorLocation.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[CoSmokeDetectorSetupStep.DetectorNaming.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[CoSmokeDetectorSetupStep.DetectorCustomNaming.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[CoSmokeDetectorSetupStep.COMBO_MOUNT_LOCATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[CoSmokeDetectorSetupStep.MountWallPlaceBasePlate.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[CoSmokeDetectorSetupStep.MountCeilingPlaceBasePlate.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[CoSmokeDetectorSetupStep.MountWallPlaceSensorBody.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[CoSmokeDetectorSetupStep.MountCeilingPlaceSensorBody.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[CoSmokeDetectorSetupStep.SmokeDetectionTest.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[CoSmokeDetectorSetupStep.CoDetectionTest.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[CoSmokeDetectorSetupStep.SmokeDetectionConfirm.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            COMBO_SCREEN_SWITCH[CoSmokeDetectorSetupStep.CoDetectionConfirm.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
