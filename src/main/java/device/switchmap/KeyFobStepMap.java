package device.switchmap;

import sensorsteps.KeyFobStep;

// Maps KeyFobStep ordinals to switch case labels.
public abstract class KeyFobStepMap {

    /**
     * Each listed KeyFobStep gets a label from 1 to 3, and any other constant keeps 0. A missing
     * constant is skipped without failing class initialisation.
     */
    public static final int[] $SwitchMap$sensorsteps$KeyFobStep = new int[KeyFobStep.values().length];

    static {
        try {
            $SwitchMap$sensorsteps$KeyFobStep[KeyFobStep.KeyFobInstructions.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$KeyFobStep[KeyFobStep.KeyFobNaming.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$KeyFobStep[KeyFobStep.KeyFobAssigned.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
