/*
 * Maps each ActivityHistoryAction ordinal to a fixed case number: GET gives 1, CLEAR_ALL 2 and
 * CLEAR_SELECTED 3, whatever order the enum declares them in.
 */
package app.activityhistory2;

public abstract class ActivityHistoryActionMap {
    public static final int[] $SwitchMap$app$activityhistory2$ActivityHistoryAction;

    static {
        int[] iArr = new int[ActivityHistoryAction.values().length];
        // Each entry has its own NoSuchFieldError catch, so a constant missing at run time leaves
        // its slot at 0 instead of failing initialization.
        try {
            iArr[ActivityHistoryAction.GET_ACTIVITY_HISTORY.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {}
        try {
            iArr[ActivityHistoryAction.CLEAR_ALL_ACTIVITY_HISTORY.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {}
        try {
            iArr[ActivityHistoryAction.CLEAR_SELECTED_ACTIVITY_HISTORY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {}
        $SwitchMap$app$activityhistory2$ActivityHistoryAction = iArr;
    }
}
