package device.switchmap;

import sensorsteps.IndoorMotionStep;

// Maps IndoorMotionStep ordinals to switch case labels.
public abstract class MountStepMap {

    /**
     * Labels 1 to 4 for the listed IndoorMotionStep constants. Unlisted constants stay 0, and a
     * missing constant's NoSuchFieldError is caught so the class still loads.
     */
    public static final int[] $SwitchMap$sensorsteps$IndoorMotionStep = new int[IndoorMotionStep.values().length];

    static {
        try {
            $SwitchMap$sensorsteps$IndoorMotionStep[IndoorMotionStep.IndoorMountLocation.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$IndoorMotionStep[IndoorMotionStep.IndoorMountShelf.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$IndoorMotionStep[IndoorMotionStep.ISMVWalkTest.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$IndoorMotionStep[IndoorMotionStep.PET_SENSITIVITY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
