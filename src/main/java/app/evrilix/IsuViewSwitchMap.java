/*
 * Same ordinal-to-label table as DiyViewSwitchMap, but without COMPATIBILITY, so SUMMARY gets
 * label 6 here instead of 7. A switch reading this table must use these numbers, not
 * DiyViewSwitchMap's.
 */
package app.evrilix;

import diymodel.DiyScreenType;

// Case labels for switches over DiyScreenType without the compatibility screen.
public abstract class IsuViewSwitchMap {
    public static final int[] $SwitchMap$diymodel$DiyScreenType;

    static {
        // Unlisted constants, COMPATIBILITY among them, keep 0 and reach only a default branch.
        // Each try contains its own NoSuchFieldError.
        int[] ordinals = new int[DiyScreenType.values().length];
        try {
            ordinals[DiyScreenType.SELECTABLE_BUTTONS_VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DiyScreenType.SEEKBAR_VIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DiyScreenType.MULTI_SELECT_VIEW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DiyScreenType.WIRE_CONFIGURATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DiyScreenType.C_WIRE_ADAPTER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DiyScreenType.SUMMARY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$diymodel$DiyScreenType = ordinals;
    }
}
