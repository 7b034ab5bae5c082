/*
 * Maps each DiyScreenType constant's ordinal to a fixed case label from 1 to 7, which
 * IsuViewLogic.getUIFragment switches on, so its cases stay the same even if the enum's order
 * changes.
 */
package app.evrilix;

import diymodel.DiyScreenType;

// Case labels for the screen type switch in IsuViewLogic.getUIFragment().
public abstract class DiyViewSwitchMap {
    public static final int[] $SwitchMap$diymodel$DiyScreenType;

    static {
        // The array is sized from values(), so every ordinal is in range. Constants not listed
        // keep label 0, which matches no case. A constant missing at run time throws
        // NoSuchFieldError only in its own try, leaving that one slot at 0.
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
            ordinals[DiyScreenType.COMPATIBILITY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DiyScreenType.SUMMARY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$diymodel$DiyScreenType = ordinals;
    }
}
