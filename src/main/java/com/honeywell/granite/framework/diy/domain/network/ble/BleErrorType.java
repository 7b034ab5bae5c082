package com.honeywell.granite.framework.diy.domain.network.ble;

/**
 * enum for ble error types
 */
public enum BleErrorType {
    // default value
    NA,
    // pairing failed status
    PairingFailed,
    // pairing time out status
    CyveToTimeOut,
    // disconnected status
    Disconnected,
    // ble device not found
    NoDevice,
}
