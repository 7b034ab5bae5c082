/*
 * Maps each IndoorMountStep ordinal to a switch case label, 1 to 4. Unlisted constants keep 0,
 * which matches no case, and the labels must stay distinct.
 */
package device.switchmap;

import app.setup5.IndoorMountStep;

// Maps IndoorMotionStep ordinals to switch case labels.
public abstract class MountStepMap {

    public static final int[] $SwitchMap$sensorsteps$IndoorMotionStep = new int[IndoorMountStep.values().length];

    static {
        try {
            // If this constant is absent at class load, NoSuchFieldError is caught. Its slot stays
            // 0 and the remaining labels are still set.
            $SwitchMap$sensorsteps$IndoorMotionStep[IndoorMountStep.IndoorMountLocation.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$IndoorMotionStep[IndoorMountStep.IndoorMountShelf.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$IndoorMotionStep[IndoorMountStep.ISMVWalkTest.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$IndoorMotionStep[IndoorMountStep.PET_SENSITIVITY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
