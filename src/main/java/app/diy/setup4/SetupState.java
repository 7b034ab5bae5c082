/*
 * Holds mutable state for the BLE setup flow in one shared instance, whose public fields callers
 * read and write directly. reset clears the device and error status. isBusy combines the
 * pending-connection fields with the configured flag of the other setup state. getNetworkLogic
 * creates one provisioner on first use and returns it on later calls.
 */
package app.diy.setup4;

import android.text.TextUtils;

import app.bluetooth.BleDeviceInfo;
import app.model.DeviceType2;

import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;

import java.util.ArrayDeque;

import logging.Logger2;

/**
 * Shared state of the BLE based DIY setup.
 */
public final class SetupState {
    public static final SetupState INSTANCE = new SetupState();

    /** The same object, under the name most callers read. */
    public static final SetupState instance = INSTANCE;

    public boolean ready = true;
    public final ArrayDeque queue = new ArrayDeque<>();

    public BleStatus2 deviceState;
    public BleWifiProvisioner networkLogic;

    public BleErrorType bleStatus = BleErrorType.NA;

    public BleDeviceInfo connectionState;
    public boolean pendingConnect;
    public String pendingName = "";
    public String errorMessage = "";

    /**
     * Only deviceState and bleStatus go back to NA. The pending connect flag, pending name, error
     * message and provisioner keep their values.
     */
    public final void reset() {
        Logger2.log("resetData");
        deviceState = BleStatus2.NA;
        bleStatus = BleErrorType.NA;
    }

    /**
     * Any one condition is enough: with pendingConnect false and pendingName "", a true
     * isConfigured on the other state still makes this busy.
     */
    public final boolean isBusy() {
        return pendingConnect || !TextUtils.isEmpty(pendingName)
                || app.device.setup.SetupState.INSTANCE.isConfigured;
    }

    /**
     * Returns the network logic, creating it on first use.
     */
    public final BleWifiProvisioner getNetworkLogic() {
        // The provisioner is created once with DeviceType2.STORM. Later calls return that same
        // object unless networkLogic is assigned elsewhere.
        if(networkLogic == null) {
            Logger2.log("getDiyBleNetworkLogic new instance");
            networkLogic = new BleWifiProvisioner(DeviceType2.STORM);
        }

        return networkLogic;
    }
}
