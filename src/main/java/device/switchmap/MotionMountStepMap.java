/*
 * Maps each MotionSensorMountStep ordinal to a switch case label, 1 to 4. Unlisted constants keep
 * 0, which matches no case, and the labels must stay distinct.
 */
package device.switchmap;

import app.setup5.MotionSensorMountStep;

// Maps MotionSensorStep ordinals to switch case labels.
public abstract class MotionMountStepMap {

    public static final int[] $SwitchMap$sensorsteps$MotionSensorStep = new int[MotionSensorMountStep.values().length];

    static {
        try {
            // If this constant is absent at class load, NoSuchFieldError is caught. Its slot stays
            // 0 while the other three still get their labels.
            $SwitchMap$sensorsteps$MotionSensorStep[MotionSensorMountStep.MountLocation.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$MotionSensorStep[MotionSensorMountStep.MountWall.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$MotionSensorStep[MotionSensorMountStep.MotionSensorWalkTest.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$MotionSensorStep[MotionSensorMountStep.PET_SENSITIVITY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
