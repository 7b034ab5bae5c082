/*
 * Maps each BleStatus ordinal to a case number: looking is 1, turning_off is 2, turning_on is 3
 * and any other status is 0. Each entry is set inside its own try, so a missing enum constant
 * leaves that entry at 0 instead of failing class setup.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.ble;

import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus;

public abstract class BleProgressStateSwitchMap {
    // Case index per BleStatus ordinal
    static final int[] bleStatusSwitchMap = new int[BleStatus.values().length];

    static {
        try {
            bleStatusSwitchMap[BleStatus.looking.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            bleStatusSwitchMap[BleStatus.turning_off.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            bleStatusSwitchMap[BleStatus.turning_on.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
