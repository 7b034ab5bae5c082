package ble.wifi;

import android.bluetooth.BluetoothDevice;

import app.ble.event.DeviceEventListener;
import app.bluetooth.BleDeviceInfo;
import app.wifi.model.WifiNetwork;
import app.diy7.WifiNetworkFragment;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleEventListener;
import com.honeywell.granite.framework.diy.domain.network.ble.BleMode;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.util.BleUuids;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import device.switchmap.BleSensorSession;
import wifi.provisioning.WifiOperation;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Scans Wi-Fi networks through the BLE device and reports the discovery events to the listener.
 */
public class BleWifiDiscoveryLogic extends DiyStepLogic implements BleEventListener, HandlerCompleteListener {
    public final DelayedTaskScheduler flowHandler;
    public DeviceEventListener listener;
    public final ArrayList<WifiNetwork> discoveredNetworks = new ArrayList<>();
    public final BleWifiProvisioner bleManager;


    /**
     * The BLE device is read from the session only once, at construction.
     */
    public BleWifiDiscoveryLogic() {
        super(null);
        bleManager = BleSensorSession.instance.getBleDevice();
        flowHandler = new DelayedTaskScheduler(this);
    }




    /**
     * Old BLE data and earlier results are cleared before the listener is set, so results only
     * come from this scan. Returns false if the scan call throws.
     */
    public boolean scanEncryptedNetworks() {
        bleManager.clearBleData();
        discoveredNetworks.clear();
        bleManager.setBleListener(this);
        try {
            return bleManager.scanEncryptedBleAvailableWifiNetwork(
                    BleSensorSession.instance.key);
        } catch (Exception e) {
            Logger2.logException("Scanning encrypted wifi networks exception " + e.getLocalizedMessage(), e);
            return false;
        }
    }





    @Override
    public DiyStepFragment getUIFragment() {
        return new WifiNetworkFragment();
    }

    @Override
    public void onServiceDiscovered() {

    }

    @Override
    public void onBleStateChange(int bleState) {

    }

    @Override
    public void onBleDeviceConnected(BleMode communicationMode, BleStatus2 bleStatus) {
        // The shared session state is updated for every status. Only DisConnected and Timeout
        // raise an event.
        BleSensorSession.instance.state = bleStatus;
        if (bleStatus == BleStatus2.DisConnected) {
            // A delay of 0 still routes the event through the scheduler to onHandlerUtilitComplete
            // instead of handling it inline.
            flowHandler.schedule(0, BleWifiEvent.CONNECTION_LOST.name());
        } else if (bleStatus == BleStatus2.Timeout) {
            flowHandler.schedule(0, BleWifiEvent.BLE_WIFI_NETWORK_UNAVAILABLE.name());
        }
    }

    @Override
    public void onBleDeviceDisCovered(List<BleDeviceInfo> list) {

    }

    @Override
    public void onBleReadEvent(UUID uuid, byte[] bValue) {

    }

    @Override
    public void onBleWriteStatus(UUID uuid) {
        Logger2.log("onBleWriteStatus :: uuid = " + uuid);
        // After a write to the app command characteristic, its result characteristic is read.
        if (uuid.equals(BleUuids.UUID_APP_CMD)) {
            Logger2.log("onBleWriteStatus :: UUID_APP_CMD");
            bleManager.readBleDeviceInfo(BleUuids.UUID_APP_CMD_RESULT);

        }
    }

    @Override
    public void onBleError(WifiOperation operation) {
        flowHandler.schedule(0, BleWifiEvent.BLE_WIFI_NETWORK_UNAVAILABLE.name());
    }

    @Override
    public void onBleAvailableNetworkList(ArrayList<WifiNetwork> networkList) {
        if (networkList != null) {
            for (WifiNetwork network : networkList) {
                Logger2.log("DiyDASDorviTixAndSelectionLogic::onBleAvailableNetworkList ::" + network.getSSID());
                // contains uses WifiNetwork.equals, so networks repeated across batches are kept
                // once.
                if (!discoveredNetworks.contains(network)) {
                    discoveredNetworks.add(network);
                }
            }
            // Success is scheduled even for an empty batch. A null list schedules nothing.
            flowHandler.schedule(0, BleWifiEvent.BLE_WIFI_DISCOVERY_SUCCESS.name());
        }
    }

    @Override
    public void onHandlerUtilitComplete(String operation) {
        BleWifiEvent event;

        Logger2.log("Wifi Discovery state : " + operation);
        // Events that arrive while no listener is set are dropped, not queued.
        if (listener == null) {
            return;
        }

        // Only names of this enum are scheduled here. Any other string would make valueOf throw.
        event = BleWifiEvent.valueOf(operation);
        switch (event) {
            case CONNECTION_LOST:
                listener.onScanStarted();
                break;
            case BLE_WIFI_NETWORK_UNAVAILABLE:
                listener.onScanStopped();
                break;
            case BLE_WIFI_DISCOVERY_SUCCESS:
                // The listener receives the live list, which the next scanEncryptedNetworks call
                // clears.
                listener.onDevicesFound(discoveredNetworks);
                break;
        }
    }
}
