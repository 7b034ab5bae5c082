/*
 * Operation kind reported with each BLE connection status callback.
 */
package com.honeywell.granite.framework.diy.domain.network.ble;

public enum BleMode {
    BleDiscoveryMode,
    CyveToMode,
    BleReadMode,
    BleWriteMode,
    BLEWifiScanMode,
    BLEWifiConnectMode,
    NA,
}
