/*
 * Names four BLE callback events: state change and three discovery outcomes.
 */
package com.honeywell.granite.framework.diy.domain.network.ble;

public enum BleCallbackHandlerEnum {
    BLE_STATE_CHANGE,
    MULTIPLE_DEVICE_FOUND,
    SINGLE_DEVICE_FOUND,
    NO_DEVICE_FOUND

}
