package device.switchmap;

import sensorsteps.MotionSensorStep;

// Maps MotionSensorStep ordinals to switch case labels.
public abstract class MotionMountStepMap {

    /**
     * Labels 1 to 4 for the listed MotionSensorStep constants. Unlisted constants stay 0, and a
     * missing constant's NoSuchFieldError is caught so initialisation completes.
     */
    public static final int[] $SwitchMap$sensorsteps$MotionSensorStep = new int[MotionSensorStep.values().length];

    static {
        try {
            $SwitchMap$sensorsteps$MotionSensorStep[MotionSensorStep.MountLocation.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$MotionSensorStep[MotionSensorStep.MountWall.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$MotionSensorStep[MotionSensorStep.MotionSensorWalkTest.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$MotionSensorStep[MotionSensorStep.PET_SENSITIVITY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
