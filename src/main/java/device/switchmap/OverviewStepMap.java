/*
 * Turns DetectorSetupStep constants into small switch case labels by indexing the table with a
 * constant's ordinal. The table is filled once, when the class loads. A switch over the looked-up
 * value then selects the case for that detector step, so the labels stay independent of how the
 * enum orders its constants.
 */
package device.switchmap;

import app.setup5.DetectorSetupStep;

// Maps CoDetectorStep ordinals to switch case labels.
public abstract class OverviewStepMap {

    /**
     * Sized from DetectorSetupStep.values().length when the class loads. Listed constants get labels
     * 1 to 11, and any other constant stays 0, which matches no case. The labels must stay
     * distinct.
     */
    public static final int[] $SwitchMap$sensorsteps$CoDetectorStep = new int[DetectorSetupStep.values().length];

    static {
        // Each assignment sits in its own try block. If one constant is absent when the class
        // loads, only that entry stays 0, and every later label is still written.
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[DetectorSetupStep.Overview.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[DetectorSetupStep.DetectorLocation.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[DetectorSetupStep.DetectorNaming.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[DetectorSetupStep.DetectorCustomNaming.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[DetectorSetupStep.MountLocation.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Wall and ceiling mounting get separate labels: base plate 6 and 7, sensor body 8 and 9.
        // A switch can therefore handle each mount surface in its own case.
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[DetectorSetupStep.MountWallPlaceBasePlate.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[DetectorSetupStep.MountCeilingPlaceBasePalate.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[DetectorSetupStep.MountWallPlaceSensorBody.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[DetectorSetupStep.MountCeilingPlaceSensorBody.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // The two detection steps close the table as labels 10 and 11.
            $SwitchMap$sensorsteps$CoDetectorStep[DetectorSetupStep.CoDetectionTest.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[DetectorSetupStep.CoDetectionConfirm.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
