/*
 * Maps ToggleState ordinals to switch case indexes: ON gets 1 and every other state stays 0.
 */
package app.schedule8;

import schedule5.ToggleState;

/**
 * Switch case indexes for toggle states.
 */
public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$app$schedule5$ToggleState = new int[ToggleState.values().length];

    static {
        try {
            $SwitchMap$app$schedule5$ToggleState[ToggleState.ON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
