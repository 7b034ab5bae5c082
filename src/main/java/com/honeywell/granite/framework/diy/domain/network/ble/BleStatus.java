/*
 * Three BLE status values: looking, turning on and turning off.
 */
package com.honeywell.granite.framework.diy.domain.network.ble;

public enum BleStatus {
    looking(),
    turning_on,
    turning_off
}
