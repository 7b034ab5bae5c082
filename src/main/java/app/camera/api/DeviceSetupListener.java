/*
 * Turns BLE discovery, Wi-Fi and cloud-setup callbacks into SetupState values and passes them to
 * ProvisionManager.onCallback for the controller given at construction. The device-found callbacks
 * first match the scanned name against controller.deviceName and store a match in
 * controller.sessionManager; the network-list callback rebuilds controller.wifiList before
 * reporting. Several failures share a state: a wrong Wi-Fi password and a camera connection error
 * both give WIFI_CONNECTED_VERIFICATION_FAILED, and onCommTaskFail and onWifiNotConnected both
 * give WIFI_CONNECT_ERROR. Callbacks with empty bodies report no state, and onBleStateChange only
 * logs.
 */
package app.camera.api;

import app.bluetooth.BleDeviceInfo;

import callback.BrameVioListener;

import logging.DebugLog;

import app.diy.model.OptionItem2;


import app.wifi.model.WifiNetwork;

import ex.CloudSetupListener;
import ex.NetworkListView;

import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class DeviceSetupListener implements BleDiscoveryListener, NetworkListView, BrameVioListener, CloudSetupListener {
    /**
     * Receives every state reported here, and holds the device name, found networks, Wi-Fi list
     * and setup session used below.
     */
    public final ProvisionManager controller;

    public DeviceSetupListener(ProvisionManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onWifiPasswordIncorrect() {
        ProvisionManager.onCallback(this.controller, SetupState.WIFI_CONNECTED_VERIFICATION_FAILED);
    }

    @Override
    public final void onSettingUpCamera() {
    }

    @Override
    public final void onRetry() {
        DebugLog.log("onDetectorConnectionLost");
        ProvisionManager.onCallback(this.controller, SetupState.BLE_DISCONNECTED);
    }

    @Override
    public final void onTimeout() {
        ProvisionManager.onCallback(this.controller, SetupState.WIFI_CONNECTION_TIMEOUT);
    }

    @Override
    public final void onBluetoothOff() {
    }

    @Override
    public final void onCancel() {
        DebugLog.log("onBleDorviTixSuccess");
        ProvisionManager provisionManager = this.controller;
        // A new list is built each time, so entries from an earlier call are dropped. Each found
        // network becomes an OptionItem2 labelled with its SSID, and the list is complete before
        // WIFI_LIST is reported.
        provisionManager.wifiList = new ArrayList<>();
        Iterator<WifiNetwork> it = provisionManager.wifiManager.foundNetworks.iterator();
        while (it.hasNext()) {
            WifiNetwork next = it.next();
            provisionManager.wifiList.add(new OptionItem2(next.getSSID(), next));
        }
        ProvisionManager.onCallback(provisionManager, SetupState.WIFI_LIST);
    }

    @Override
    public final void onCameraConnectionError() {
        ProvisionManager.onCallback(this.controller, SetupState.WIFI_CONNECTED_VERIFICATION_FAILED);
    }

    @Override
    public final void onSetupComplete() {
        ProvisionManager.onCallback(this.controller, SetupState.SUCCESSFULLY_CHANGED);
    }

    @Override
    public final void onCommTaskFail() {
        ProvisionManager.onCallback(this.controller, SetupState.WIFI_CONNECT_ERROR);
    }

    @Override
    public final void showError(int errorId) {
    }

    @Override
    public final void onContinue() {
        DebugLog.log("onBleWiFiNetworkUnavailable");
        ProvisionManager.onCallback(this.controller, SetupState.NO_NETWORK_FOUND);
    }

    @Override
    public final void onBleDeviceDiscoverySuccess(ArrayList list) {
        BleDeviceInfo bleDeviceInfo;
        DebugLog.log("onBleDeviceDiscoverySuccess");
        ProvisionManager controller = this.controller;
        controller.getClass();
        DebugLog.log("checkIfDeviceIsPresent");
        // The first entry whose display text, with colons removed, equals deviceName ignoring case
        // is taken; for example, "AA:BB:CC" matches "aabbcc". An empty list or no match reports
        // DEVICE_NOT_FOUND. Every entry must be an OptionItem2, and the matched entry's row data
        // must be a BleDeviceInfo.
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                bleDeviceInfo = null;
                break;
            }
            OptionItem2 next = (OptionItem2) it.next();
            if (controller.deviceName.equalsIgnoreCase(next.getDisplayText().replace(":", ""))) {
                bleDeviceInfo = (BleDeviceInfo) next.getRowData();
                break;
            }
        }
        if (bleDeviceInfo != null) {
            controller.sessionManager.getClass();
            // The matched device is stored in the setup session before DEVICE_FOUND is
            // reported, so handlers of that state can read it.
            controller.sessionManager.bleDevice = bleDeviceInfo;
            ProvisionManager.onCallback(controller, SetupState.DEVICE_FOUND);
        } else {
            ProvisionManager.onCallback(controller, SetupState.DEVICE_NOT_FOUND);
        }
    }

    @Override
    public final void onBleDeviceFound(OptionItem2 device) {
        BleDeviceInfo bleDeviceInfo;
        DebugLog.log("onBleDeviceFound");
        ProvisionManager controller = this.controller;
        controller.getClass();
        DebugLog.log("isSameDevice");
        // Same name rule as onBleDeviceDiscoverySuccess, applied to a single device.
        if (controller.deviceName.equalsIgnoreCase(device.getDisplayText().replace(":", ""))) {
            bleDeviceInfo = (BleDeviceInfo) device.getRowData();
        } else {
            bleDeviceInfo = null;
        }
        if (bleDeviceInfo != null) {
            controller.sessionManager.getClass();
            controller.sessionManager.bleDevice = bleDeviceInfo;
            ProvisionManager.onCallback(controller, SetupState.DEVICE_FOUND);
        } else {
            ProvisionManager.onCallback(controller, SetupState.DEVICE_NOT_FOUND);
        }
    }

    @Override
    public final void onBleStateChange(int bleState) {
        DebugLog.log("onBleStateChange " + bleState);
    }

    @Override
    public final void onNoDevice() {
        DebugLog.log("onNoDevice");
        // Reported the same way as a scan with no matching name.
        ProvisionManager.onCallback(this.controller, SetupState.DEVICE_NOT_FOUND);
    }

    @Override
    public final void onFinalizing() {
    }

    @Override
    public final void onWifiNotConnected() {
        ProvisionManager.onCallback(this.controller, SetupState.WIFI_CONNECT_ERROR);
    }

    @Override
    public final void updateUI() {
    }

    @Override
    public final void showConnectError() {
    }
}
