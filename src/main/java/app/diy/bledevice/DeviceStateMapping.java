/*
 * Builds a table indexed by BleStatus ordinal that turns the looking, turning_off and turning_on
 * constants into case numbers 1, 2 and 3, so a status can be switched on by its ordinal.
 */
package app.diy.bledevice;

import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus;

public abstract class DeviceStateMapping {

    // maps BleState ordinals to switch cases
    public static final int[] $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleState;

    static {
        int[] cases = new int[BleStatus.values().length];
        // Each slot is set in its own try, so a constant missing at run time leaves only that slot
        // at 0 and does not fail class setup.
        try {
            cases[BleStatus.looking.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[BleStatus.turning_off.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[BleStatus.turning_on.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleState = cases;
    }
}
