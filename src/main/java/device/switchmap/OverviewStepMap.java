package device.switchmap;

import sensorsteps.CoDetectorStep;

// Maps CoDetectorStep ordinals to switch case labels.
public abstract class OverviewStepMap {

    /**
     * Sized from CoDetectorStep.values().length when the class loads. Listed constants get labels
     * 1 to 11, and any other constant stays 0, which matches no case. The labels must stay
     * distinct.
     */
    public static final int[] $SwitchMap$sensorsteps$CoDetectorStep = new int[CoDetectorStep.values().length];

    static {
        // If a constant no longer exists, NoSuchFieldError is caught and its slot stays 0, so
        // static initialisation still completes.
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[CoDetectorStep.Overview.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[CoDetectorStep.DetectorLocation.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[CoDetectorStep.DetectorNaming.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[CoDetectorStep.DetectorCustomNaming.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[CoDetectorStep.MountLocation.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[CoDetectorStep.MountWallPlaceBasePlate.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // MountCeilingPlaceBasePalate is spelled exactly as the enum declares it.
            $SwitchMap$sensorsteps$CoDetectorStep[CoDetectorStep.MountCeilingPlaceBasePalate.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[CoDetectorStep.MountWallPlaceSensorBody.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[CoDetectorStep.MountCeilingPlaceSensorBody.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[CoDetectorStep.CoDetectionTest.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$CoDetectorStep[CoDetectorStep.CoDetectionConfirm.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
