/*
 * Maps each BleStatus ordinal to a small case number (looking 1, turning_off 2, turning_on 3);
 * every other ordinal keeps the default 0.
 */
package app.diy.pairing3;

import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus;

public abstract class BleScanStateSwitchMap {
    // Switch case number for each BleScanState, indexed by ordinal
    public static final int[] $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleScanState;

    static {
        int[] cases = new int[BleStatus.values().length];
        // Each slot is set in its own try block, so a constant missing at runtime leaves that slot
        // 0 instead of stopping class initialisation.
        try {
            cases[BleStatus.looking.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BleStatus.turning_off.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BleStatus.turning_on.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleScanState = cases;
    }
}
