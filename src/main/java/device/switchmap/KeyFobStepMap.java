/*
 * Maps each KeyFobSetupStep ordinal to a switch case label, 1 to 3. Unlisted constants keep 0 and
 * match no case.
 */
package device.switchmap;

import app.setup5.KeyFobSetupStep;

// Maps KeyFobStep ordinals to switch case labels.
public abstract class KeyFobStepMap {

    public static final int[] $SwitchMap$sensorsteps$KeyFobStep = new int[KeyFobSetupStep.values().length];

    static {
        try {
            // If this constant is absent at class load, NoSuchFieldError is caught and its slot
            // stays 0.
            $SwitchMap$sensorsteps$KeyFobStep[KeyFobSetupStep.KeyFobInstructions.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$KeyFobStep[KeyFobSetupStep.KeyFobNaming.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$KeyFobStep[KeyFobSetupStep.KeyFobAssigned.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
