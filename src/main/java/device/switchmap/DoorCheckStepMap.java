package device.switchmap;

import sensorsteps.ContactSensorStep;

// Maps ContactSensorStep ordinals to switch case labels.
public abstract class DoorCheckStepMap {

    /**
     * Labels 1 to 3 for the listed ContactSensorStep constants. Any other constant stays 0, and a
     * missing one is skipped via the caught NoSuchFieldError.
     */
    public static final int[] $SwitchMap$sensorsteps$ContactSensorStep = new int[ContactSensorStep.values().length];

    static {
        try {
            $SwitchMap$sensorsteps$ContactSensorStep[ContactSensorStep.CheckDoorWindow.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$ContactSensorStep[ContactSensorStep.CheckPlacement.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$ContactSensorStep[ContactSensorStep.ContactSensorWalkTest.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
