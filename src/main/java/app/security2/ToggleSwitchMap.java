/*
 * Lookup table from an on/off/auto state's ordinal to a case number: ON gives 1, OFF 2 and AUTO 3,
 * while other slots stay 0.
 */
package app.security2;

import control.OnOffAutoState;

public abstract class ToggleSwitchMap {
    public static final int[] $SwitchMap$control$OnOffAutoState;

    static {
        // The array is sized by the enum's constant count at run time, and each assignment catches
        // NoSuchFieldError, so a constant missing at run time leaves its slot at 0.
        int[] switchMap = new int[OnOffAutoState.values().length];
        $SwitchMap$control$OnOffAutoState = switchMap;
        try {
            switchMap[OnOffAutoState.ON.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$control$OnOffAutoState[OnOffAutoState.OFF.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$control$OnOffAutoState[OnOffAutoState.AUTO.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
