/*
 * Receives BLE discovery outcomes: a device list, one found device, no device, or an integer state
 * change.
 */
package com.honeywell.granite.framework.diy.domain.network.ble;

import java.util.ArrayList;
import app.diy.model.OptionItem2;

public interface BleDiscoveryListener {
    void onBleDeviceDiscoverySuccess(ArrayList<OptionItem2> deviceList);

    void onBleDeviceFound(OptionItem2 optionItem);

    void onNoDevice();

    void onBleStateChange(int state);

}
