/*
 * Callbacks that a BLE provisioner sends to its registered listener: errors, adapter state
 * changes, discovered devices, connection status, scanned Wi-Fi networks, characteristic reads and
 * writes, and service discovery.
 */
package com.honeywell.granite.framework.diy.domain.network.ble;

import app.bluetooth.BleDeviceInfo;
import app.wifi.model.WifiNetwork;
import wifi.provisioning.WifiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public interface BleEventListener {
    void onBleError(WifiOperation error);

    void onBleStateChange(int bleState);

    void onBleDeviceDisCovered(List<BleDeviceInfo> deviceList);

    void onBleDeviceConnected(BleMode bleMode, BleStatus2 status);

    void onBleAvailableNetworkList(ArrayList<WifiNetwork> availableNetworkList);

    void onBleReadEvent(UUID characteristicUuid, byte[] result);

    void onBleWriteStatus(UUID characteristicUuid);

    void onServiceDiscovered();
}
