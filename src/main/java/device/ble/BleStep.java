/*
 * Lists three BLE setup steps, declared as discovery, pairing, then configuration.
 */
package device.ble;

public enum BleStep {
    BLE_DISCOVERY,
    BLE_PAIRING,
    INITIATE_CONFIGURATION;
}
