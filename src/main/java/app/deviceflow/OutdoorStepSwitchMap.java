/*
 * Maps each OutdoorSensorStep ordinal to a case number from 1 to 6, from OutdoorCheckArea to
 * OSMVWalkTest, in a static array sized by the enum's constant count. Constants that are not
 * listed stay 0.
 */
package app.deviceflow;

import app.setup5.OutdoorSensorStep;

public abstract class OutdoorStepSwitchMap {
    public static final int[] $SwitchMap$app$diy$steps$OutdoorStep;

    static {
        int[] iArr = new int[OutdoorSensorStep.values().length];
        $SwitchMap$app$diy$steps$OutdoorStep = iArr;
        // Each entry has its own try block, so a constant missing at runtime fails with
        // NoSuchFieldError on its own. Its slot stays 0 and the other assignments still run.
        try {
            iArr[OutdoorSensorStep.OutdoorCheckArea.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$diy$steps$OutdoorStep[OutdoorSensorStep.OutdoorMountBaseToWall.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$app$diy$steps$OutdoorStep[OutdoorSensorStep.OutdoorReAttachAdjustableArm.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$app$diy$steps$OutdoorStep[OutdoorSensorStep.OutdoorMountSensor.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$app$diy$steps$OutdoorStep[OutdoorSensorStep.OutdoorAdjustSensor.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$app$diy$steps$OutdoorStep[OutdoorSensorStep.OSMVWalkTest.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
    }
}
