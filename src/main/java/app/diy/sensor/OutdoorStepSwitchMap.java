/*
 * Holds a lookup table from each OutdoorSensorStep ordinal to a case number from 1 to 5, which
 * OutdoorMountSensorFragment's constructor switches on. The array is sized to all enum constants,
 * so any ordinal is a valid index, and unlisted constants read 0.
 */
package app.diy.sensor;

import app.setup5.OutdoorSensorStep;

public /* synthetic */ abstract class OutdoorStepSwitchMap {
    public static final int[] $SwitchMap$app$setup5$OutdoorSensorStep = new int[OutdoorSensorStep.values().length];

    static {
        // Each entry is guarded on its own, so a constant missing from the loaded enum raises
        // NoSuchFieldError for that entry only and the rest of the table is still filled.
        try {
            $SwitchMap$app$setup5$OutdoorSensorStep[OutdoorSensorStep.OutdoorCheckArea.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$setup5$OutdoorSensorStep[OutdoorSensorStep.OutdoorMountBaseToWall.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$setup5$OutdoorSensorStep[OutdoorSensorStep.OutdoorReAttachAdjustableArm.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$setup5$OutdoorSensorStep[OutdoorSensorStep.OutdoorMountSensor.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$setup5$OutdoorSensorStep[OutdoorSensorStep.OutdoorAdjustSensor.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
