package device.switchmap;

import app.setup5.OutdoorSensorStep;

// Maps OutdoorMotionStep ordinals to switch case labels.
public abstract class OutdoorStepMap {

    /**
     * Sized from OutdoorSensorStep.values().length when the class loads. The seven listed
     * constants get labels 1 to 7, and any other constant stays 0, which matches no case. The
     * labels must stay distinct.
     */
    public static final int[] $SwitchMap$sensorsteps$OutdoorMotionStep = new int[OutdoorSensorStep.values().length];

    static {
        // Each assignment is guarded separately, so one missing constant leaves only its own slot
        // at 0.
        try {
            $SwitchMap$sensorsteps$OutdoorMotionStep[OutdoorSensorStep.OutdoorCheckArea.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$OutdoorMotionStep[OutdoorSensorStep.OutdoorMountBaseToWall.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$OutdoorMotionStep[OutdoorSensorStep.OutdoorReAttachAdjustableArm.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$OutdoorMotionStep[OutdoorSensorStep.OutdoorMountSensor.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$OutdoorMotionStep[OutdoorSensorStep.OutdoorAdjustSensor.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$OutdoorMotionStep[OutdoorSensorStep.OSMVWalkTest.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$OutdoorMotionStep[OutdoorSensorStep.PET_SENSITIVITY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
