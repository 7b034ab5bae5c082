/*
 * Builds a lookup table from ContractState ordinals to the case numbers 1 to 8, so a switch can
 * branch on a contract state through a plain int.
 */
package app.diy.stat;

import flowstate.ContractState;

// Maps setup states to switch case indexes
public abstract class StatStateSwitchMap {
    /**
     * The array is sized to the number of ContractState constants; any state not assigned below
     * keeps 0, which matches none of the numbered cases.
     */
    public static final int[] $SwitchMap$zf$SetupState = new int[ContractState.values().length];

    static {
        // Each assignment sits in its own try, so a constant that is missing at runtime raises
        // NoSuchFieldError only for that entry and the remaining entries are still filled.
        try {
            $SwitchMap$zf$SetupState[ContractState.STAT_ON_WALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$zf$SetupState[ContractState.STAT_SHOWING_TEMP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$zf$SetupState[ContractState.START_STAT_NETWORK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$zf$SetupState[ContractState.START_STAT_DISPLAY_NETWORK_NAME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$zf$SetupState[ContractState.START_SETUP_CONNECT_TO_STAT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$zf$SetupState[ContractState.STAT_SETUP_APP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$zf$SetupState[ContractState.STAT_WIRED_RECEIVER_BOX.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$zf$SetupState[ContractState.STAT_WIRELESS_RECEIVER_BOX.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
