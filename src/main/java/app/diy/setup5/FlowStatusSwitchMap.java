/*
 * Maps the ordinals of four StatCategory constants to case numbers 1 to 4 in a table sized to that
 * enum; any other constant's slot stays 0.
 */
package app.diy.setup5;

import stat.StatCategory;

public abstract class FlowStatusSwitchMap {
    public static final int[] $SwitchMap$stat$StatCategory = new int[StatCategory.values().length];

    static {
        // A NoSuchFieldError on one entry is swallowed, so the other entries are still filled.
        try {
            $SwitchMap$stat$StatCategory[StatCategory.STAT_NAME_LIST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$stat$StatCategory[StatCategory.STAT_CUSTOM_NAME.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$stat$StatCategory[StatCategory.STAT_CONFIGURED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$stat$StatCategory[StatCategory.STAT_DATE_CODE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
