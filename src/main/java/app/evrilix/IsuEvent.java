/*
 * Events a switch through IsuEventSwitchMap tells apart: config done, BLE disconnect, send
 * failure, cancellation.
 */
package app.evrilix;

public enum IsuEvent {
    ISU_CONFIG_DONE,
    BLE_DISCONNECTED,
    DATA_SEND_FAIL,
    DIY_CANCELLED
}
