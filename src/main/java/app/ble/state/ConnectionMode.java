/*
 * The ways a session can connect; BleSessionState starts in, and resets to, BLE.
 */
package app.ble.state;

public enum ConnectionMode {
    BLE, AP_MODE
}
