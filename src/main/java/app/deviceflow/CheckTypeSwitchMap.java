package app.deviceflow;

import app.diy.steps.CheckTypes;

public abstract class CheckTypeSwitchMap {
    public static final int[] $SwitchMap$app$diy$steps$CheckTypes;

    static {
        // Indexed by ordinal, CheckDoorWindow maps to 1 and CheckPlacement maps to 2. Any other
        // slot, or a constant missing at run time, stays 0.
        int[] iArr = new int[CheckTypes.values().length];
        $SwitchMap$app$diy$steps$CheckTypes = iArr;
        try {
            iArr[CheckTypes.CheckDoorWindow.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$diy$steps$CheckTypes[CheckTypes.CheckPlacement.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
