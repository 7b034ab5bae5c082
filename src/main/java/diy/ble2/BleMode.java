/*
 * Names the BLE mode a flow can be in; BLE is the only one.
 */
package diy.ble2;

public enum BleMode {
    BLE
}
