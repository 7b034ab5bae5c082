/*
 * Builds a table at class load, indexed by ProgressStatus ordinal, that holds 1-based case
 * numbers. For example, SUCCESS (ordinal 1) maps to 1 and IN_PROGRESS (ordinal 0) maps to 2.
 */
package dashboard.handlers;

// Switch map from ProgressStatus ordinals to case indexes.
public abstract class ProgressStatusMap {
    public static final int[] $SwitchMap$dashboard$handlers$ProgressStatus = new int[ProgressStatus.values().length];

    static {
        try {
            $SwitchMap$dashboard$handlers$ProgressStatus[ProgressStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dashboard$handlers$ProgressStatus[ProgressStatus.IN_PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dashboard$handlers$ProgressStatus[ProgressStatus.NEED_TO_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
