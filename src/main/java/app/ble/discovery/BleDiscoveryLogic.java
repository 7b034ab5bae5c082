/*
 * Drives a Bluetooth LE scan that runs on the Flutter side. onStart registers the shared response
 * handler with FlutterDeviceBridge, lets the subclass get ready through prepareScan, then calls
 * the base onStart. startBleDiscovery clears the device list and sends startBleScan over a message
 * channel; the handler then fills that list from the results. stopBleDiscovery sends stopBleScan,
 * and onComplete unregisters the handler. The status, error and provisioning overrides are final
 * no-ops or fixed returns, so a subclass supplies only prepareScan.
 */
package app.ble.discovery;

import android.os.ParcelUuid;

import app.bluetooth.BleDeviceInfo;
import app.location2.MultiCallbackHandler;
import app.diy.model.OptionItem2;
import logging.Logger2;
import app.provisioning.IndexedResultCallback;
import app.provisioning.StateMarker;
import login.ui.FlutterPlugin;

import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryBase;
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BlePairingListener;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.solnetro.granite.framework.diy.model.flutter.FlutterBLEScanResModel;

import device.flutter.FlutterDeviceBridge;

import java.util.ArrayList;
import java.util.Arrays;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

/**
 * Base class for bluetooth discovery logic that scans through the Flutter BLE channel
 */
public abstract class BleDiscoveryLogic extends BleDiscoveryBase {

    /**
     * Read by the response handler to report pairing success or failure; while it is null, pairing
     * status responses are dropped.
     */
    public BlePairingListener listener = null;
    /**
     * Built with this logic as its owner so it can append to the device list and send callbacks;
     * onStart installs it as the bridge callback.
     */
    public final BleDiscoveryResponseHandler responseHandler = new BleDiscoveryResponseHandler(this);

    /**
     * public constructor of BleDiscoveryLogic.
     *
     * @param fragment the DIY section this logic belongs to
     */
    public BleDiscoveryLogic(DiySection fragment) {
        super(fragment);
    }

    public abstract void prepareScan();

    /**
     * Utility method to map the ble scan result object to OptionItem2
     *
     * @param data : BLE Scan result data
     * @return : OptionItem2 object
     */
    public static OptionItem2 toBleDevice(FlutterBLEScanResModel.ScanData data) {
        Logger2.log(" name :" + data.getName());
        // The display text is the name, a newline and a space, then the MAC, so "Stat" with
        // "AA:BB" gives "Stat\n AA:BB"; a null name turns into the text "null" through string
        // concatenation.
        String scanName = data.getName() + "\n " + data.getMac();
        return new OptionItem2(scanName, data);
    }

    @Override
    public final void setBleDevice(BleDeviceInfo deviceInfo) {
        // Nothing here
    }

    @Override
    public final void setBleError(BleErrorType errorType) {
        // Nothing here
    }

    @Override
    public final void setCurrentStatus(BleStatus2 status) {
        // Nothing here
    }

    @Override
    public final BleErrorType getBleErrorType() {
        // Always NA, because this logic keeps no error state.
        return BleErrorType.NA;
    }

    @Override
    public final BleWifiProvisioner getBleNetworkLogic() {
        // Returns null, so callers must not expect a provisioner from this class.
        return null;
    }

    @Override
    public final void resetData() {
        // Nothing here
    }

    @Override
    public final void startBleDiscovery() {
        Logger2.log("startBleDiscovery: ");
        // The handler only appends, so clearing here keeps a new scan from mixing with entries
        // from an earlier one.
        getDeviceList().clear();
        Logger2.log("startBleScan called");
        FlutterPlugin api = FlutterDeviceBridge.plugin;
        // With no plugin registered, nothing is sent and no scan response will ever arrive.
        if (api != null) {
            Long scanTimeout = (long) 20;
            MultiCallbackHandler callback = new MultiCallbackHandler(17);
            // The channel name must match the one the Flutter side listens on, and the message is
            // a one-element list holding the timeout value 20.
            new BasicMessageChannel((BinaryMessenger) api.messenger, "dev.flutter.pigeon.CommonLibApi.startBleScan", StateMarker.INSTANCE)
                    .send(new ArrayList<>(Arrays.asList(new Long[]{scanTimeout})), new IndexedResultCallback(callback, 21));
        }
    }

    @Override
    public final ParcelUuid[] getUUIDs() {
        // Returns an empty array rather than null.
        return new ParcelUuid[0];
    }

    @Override
    public final void stopBleDiscovery() {
        Logger2.log("stopBleScan called");
        FlutterPlugin api = FlutterDeviceBridge.plugin;
        if (api != null) {
            MultiCallbackHandler callback = new MultiCallbackHandler(19);
            // stopBleScan takes no arguments, so the message itself is null.
            new BasicMessageChannel((BinaryMessenger) api.messenger, "dev.flutter.pigeon.CommonLibApi.stopBleScan", StateMarker.INSTANCE)
                    .send(null, new IndexedResultCallback(callback, 5));
        }
    }

    @Override
    public final void onStart() {
        // The handler is registered before prepareScan and the base onStart, so responses caused
        // by those calls are routed to it.
        FlutterDeviceBridge.setCallback(this.responseHandler);
        prepareScan();
        super.onStart();
    }

    @Override
    public final void onComplete() {
        // Unregisters the handler so that later Flutter responses no longer touch this logic's
        // device list or listener.
        FlutterDeviceBridge.setCallback(null);
    }

    @Override
    public final void onDestroy() {
    }
}
