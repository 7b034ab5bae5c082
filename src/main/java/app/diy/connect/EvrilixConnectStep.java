package app.diy.connect;

import app.ble.discovery.BleDiscoveryLogic;
import app.diy.pairing2.EvrilixBleConnectFragment;

import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import device.flutter.FlutterDeviceBridge;

/**
 * The connect step of an Evrilix thermostat's setup: the thermostat is found and paired over the
 * Flutter BLE scan on the EvrilixBleConnectFragment screen.
 */
public final class EvrilixConnectStep extends BleDiscoveryLogic {

    public EvrilixConnectStep(DiySection section) {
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
        return new EvrilixBleConnectFragment();
    }
}
