/*
 * Builds a static lookup from each MiniCtTestStep ordinal to a case number. CheckDoorWindow maps
 * to 1 and CheckPlacement to 2, and every other constant keeps 0.
 */
package app.deviceflow;

import app.setup5.MiniCtTestStep;

public abstract class CheckTypeSwitchMap {
    public static final int[] $SwitchMap$app$diy$steps$CheckTypes;

    static {
        int[] iArr = new int[MiniCtTestStep.values().length];
        $SwitchMap$app$diy$steps$CheckTypes = iArr;
        try {
            iArr[MiniCtTestStep.CheckDoorWindow.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$diy$steps$CheckTypes[MiniCtTestStep.CheckPlacement.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
