/*
 * Builds a lookup from each BleStatus ordinal to a switch case number: looking gives 1,
 * turning_off 2 and turning_on 3, while every other status keeps 0.
 */
package app.diy.discovery;

import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus;

public abstract class BleStateMapping {
    public static final int[] $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleState = new int[BleStatus.values().length];

    static {
        // Each entry has its own try, so a status missing at run time leaves just its own slot at
        // 0.
        try {
            $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleState[BleStatus.looking.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleState[BleStatus.turning_off.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$honeywell$granite$framework$diy$domain$network$ble$BleState[BleStatus.turning_on.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
