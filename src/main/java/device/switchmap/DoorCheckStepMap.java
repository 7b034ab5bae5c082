/*
 * Maps each ContactSensorTestStep ordinal to a switch case label, 1 to 3. Unlisted constants keep
 * 0, which matches no case.
 */
package device.switchmap;

import app.setup5.ContactSensorTestStep;

// Maps ContactSensorStep ordinals to switch case labels.
public abstract class DoorCheckStepMap {

    public static final int[] $SwitchMap$sensorsteps$ContactSensorStep = new int[ContactSensorTestStep.values().length];

    static {
        try {
            // If this constant is absent at class load, NoSuchFieldError is caught and its slot
            // stays 0. The rest of the table is still built.
            $SwitchMap$sensorsteps$ContactSensorStep[ContactSensorTestStep.CheckDoorWindow.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$ContactSensorStep[ContactSensorTestStep.CheckPlacement.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$ContactSensorStep[ContactSensorTestStep.ContactSensorWalkTest.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
