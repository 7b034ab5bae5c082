package device.switchmap;

import sensorsteps.OutdoorMotionStep;

// Maps OutdoorMotionStep ordinals to switch case labels.
public abstract class OutdoorStepMap {

    /**
     * Sized from OutdoorMotionStep.values().length when the class loads. The seven listed
     * constants get labels 1 to 7, and any other constant stays 0, which matches no case. The
     * labels must stay distinct.
     */
    public static final int[] $SwitchMap$sensorsteps$OutdoorMotionStep = new int[OutdoorMotionStep.values().length];

    static {
        // Each assignment is guarded separately, so one missing constant leaves only its own slot
        // at 0.
        try {
            $SwitchMap$sensorsteps$OutdoorMotionStep[OutdoorMotionStep.OutdoorCheckArea.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$OutdoorMotionStep[OutdoorMotionStep.OutdoorMountBaseToWall.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$OutdoorMotionStep[OutdoorMotionStep.OutdoorReAttachAdjustableArm.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$OutdoorMotionStep[OutdoorMotionStep.OutdoorMountSensor.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$OutdoorMotionStep[OutdoorMotionStep.OutdoorAdjustSensor.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$OutdoorMotionStep[OutdoorMotionStep.OSMVWalkTest.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensorsteps$OutdoorMotionStep[OutdoorMotionStep.PET_SENSITIVITY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
