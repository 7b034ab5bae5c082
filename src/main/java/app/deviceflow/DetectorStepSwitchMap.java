/*
 * Fills a static table that turns each DetectorSetupStep ordinal into a case number from 1 to 9,
 * from Overview through CoDetectionTest, so code can branch on a plain int. Constants that are not
 * listed keep 0.
 */
package app.deviceflow;

import app.setup5.DetectorSetupStep;

public abstract class DetectorStepSwitchMap {
    public static final int[] $SwitchMap$app$diy$steps$DetectorStep;

    static {
        // The array is sized by the enum's constant count at class load, so indexing it by any
        // ordinal stays in range.
        int[] iArr = new int[DetectorSetupStep.values().length];
        $SwitchMap$app$diy$steps$DetectorStep = iArr;
        // Each assignment sits in its own try block. A constant that cannot be resolved at runtime
        // raises NoSuchFieldError for that slot only, which stays 0 while the remaining slots
        // still fill.
        try {
            iArr[DetectorSetupStep.Overview.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$diy$steps$DetectorStep[DetectorSetupStep.DetectorLocation.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$app$diy$steps$DetectorStep[DetectorSetupStep.DetectorNaming.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$app$diy$steps$DetectorStep[DetectorSetupStep.MountLocation.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$app$diy$steps$DetectorStep[DetectorSetupStep.MountWallPlaceBasePlate.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$app$diy$steps$DetectorStep[DetectorSetupStep.MountCeilingPlaceBasePalate.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$app$diy$steps$DetectorStep[DetectorSetupStep.MountWallPlaceSensorBody.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            $SwitchMap$app$diy$steps$DetectorStep[DetectorSetupStep.MountCeilingPlaceSensorBody.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            $SwitchMap$app$diy$steps$DetectorStep[DetectorSetupStep.CoDetectionTest.ordinal()] = 9;
        } catch (NoSuchFieldError unused9) {
        }
    }
}
