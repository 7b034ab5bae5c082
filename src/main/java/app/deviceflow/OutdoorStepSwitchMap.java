package app.deviceflow;

import app.diy.steps.OutdoorStep;

public abstract class OutdoorStepSwitchMap {
    public static final int[] $SwitchMap$app$diy$steps$OutdoorStep;

    static {
        // Indexed by ordinal, the six outdoor steps map to 1 through 6 in the listed order, from
        // OutdoorCheckArea to OSMVWalkTest. Any other slot, or a constant missing at run time,
        // stays 0.
        int[] iArr = new int[OutdoorStep.values().length];
        $SwitchMap$app$diy$steps$OutdoorStep = iArr;
        try {
            iArr[OutdoorStep.OutdoorCheckArea.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$diy$steps$OutdoorStep[OutdoorStep.OutdoorMountBaseToWall.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$app$diy$steps$OutdoorStep[OutdoorStep.OutdoorReAttachAdjustableArm.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$app$diy$steps$OutdoorStep[OutdoorStep.OutdoorMountSensor.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$app$diy$steps$OutdoorStep[OutdoorStep.OutdoorAdjustSensor.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$app$diy$steps$OutdoorStep[OutdoorStep.OSMVWalkTest.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
    }
}
