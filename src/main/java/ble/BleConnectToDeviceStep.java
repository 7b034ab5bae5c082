package ble;

import app.ble.discovery.BleDiscoveryLogic;

import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import device.flutter.FlutterDeviceBridge;
import thermostat2.AddThermostatFragment;

/**
 * The connect step of a BLE thermostat's pairing flow (PairingFlowNavigator picks it for BLE
 * devices): the thermostat is found and paired over the Flutter BLE scan on the
 * AddThermostatFragment screen.
 */
public final class BleConnectToDeviceStep extends BleDiscoveryLogic {

    public BleConnectToDeviceStep(DiySection section) {
        super(section);
    }

    /**
     * Sets the Flutter device plugin up for the device type and variant of this setup before the
     * first scan.
     */
    @Override
    public void prepareScan() {
        DiySetupState state = DiySetupState.mSharedInstance;
        FlutterDeviceBridge.setupDevice(state.mDeviceType, state.mDeviceVariant);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new AddThermostatFragment();
    }
}
