/*
 * Turns callbacks from BLE discovery, device events and provisioning into ProvisionEvent values
 * sent through the shared ProvisionController's dispatchEvent, so the controller decides what
 * happens next. Discovery results are matched against the controller's wifiSsid. A match is stored
 * in the BleSensorSession singleton before DEVICE_FOUND is dispatched, so a handler of that event
 * can already read it. One callback arms the controller's WifiChange timer and registers its
 * session holder in TransactionRegistry. Another replaces the controller's wifiList before it
 * dispatches WIFI_LIST.
 */
package activitylog;

import app.bluetooth.BleDeviceInfo;
import app.ble.event.DeviceEventListener;
import app.diy.model.OptionItem2;
import app.provision.ProvisionCallback;
import app.provision.ProvisionStep;
import app.wifi.model.WifiNetwork;
import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryListener;
import device.switchmap.BleSensorSession;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import statusenum.PanelStatus;
import logging.Logger2;

public final class BleWifiCallback
implements DeviceEventListener,
BleDiscoveryListener,
ProvisionCallback {
    /**
     * Shared by every callback here, which read its wifiSsid, wifiList, executor and sessionHolder
     * or dispatch events on it.
     */
    public final ProvisionController controller;

    public BleWifiCallback(ProvisionController provisionController) {
        this.controller = provisionController;
    }

    @Override
    public final void onBleDeviceDiscoverySuccess(ArrayList list) {
        Logger2.debug("onBleDeviceDiscoverySuccess");
        ProvisionController provisionController = this.controller;
        Logger2.debug("checkIfDeviceIsPresent");
        // Linear search that stops at the first item whose display text, with every colon removed
        // and compared ignoring case, equals wifiSsid. For example, the text "aa:bb:cc" matches a
        // wifiSsid of "AABBCC". An empty list or no match leaves device null.
        Iterator iterator = list.iterator();
        BleDeviceInfo device;
        while (true) {
            if (!iterator.hasNext()) {
                device = null;
                break;
            }
            OptionItem2 item = (OptionItem2)iterator.next();
            if (provisionController.wifiSsid.equalsIgnoreCase(item.getDisplayText().replace(":", ""))) {
                // The row data of a matching item must be a BleDeviceInfo, or the cast throws
                // ClassCastException.
                device = (BleDeviceInfo)item.getRowData();
                break;
            }
        }
        if (device != null) {
            // Stored before the dispatch so that the DEVICE_FOUND handling finds the device
            // already in the session.
            BleSensorSession.instance.device = device;
            provisionController.dispatchEvent(ProvisionEvent.DEVICE_FOUND);
            return;
        }
        provisionController.dispatchEvent(ProvisionEvent.DEVICE_NOT_FOUND);
    }

    @Override
    public final void onBleDeviceFound(OptionItem2 item) {
        Logger2.debug("onBleDeviceFound");
        ProvisionController provisionController = this.controller;
        Logger2.debug("isSameDevice");
        // Uses the same colon-stripping, case-insensitive comparison as the list search, but on a
        // single item. Each item that does not match dispatches DEVICE_NOT_FOUND.
        BleDeviceInfo device = provisionController.wifiSsid.equalsIgnoreCase(item.getDisplayText().replace(":", "")) ? (BleDeviceInfo)item.getRowData() : null;
        if (device != null) {
            BleSensorSession.instance.device = device;
            provisionController.dispatchEvent(ProvisionEvent.DEVICE_FOUND);
            return;
        }
        provisionController.dispatchEvent(ProvisionEvent.DEVICE_NOT_FOUND);
    }

    @Override
    public final void onBleStateChange(int state) {
        // Only logged; no event is dispatched.
        Logger2.debug("onBleStateChange " + state);
    }

    @Override
    public final void onCancel() {
        Logger2.info("onWifiConnected");
        ProvisionController provisionController = this.controller;
        provisionController.clearWifiConnect();
        PanelStatus wifiChange = PanelStatus.WifiChange;
        String tag = wifiChange.name();
        // A 100000 ms (100 s) timer tagged WifiChange. On expiry, HandlerUtilityCallback type 0
        // starts zallator.
        provisionController.executor.schedule(100000, tag);
        // Add the session holder to the callbacks waiting for the Wi-Fi change, once
        ConcurrentHashMap callbacks = TransactionRegistry.INSTANCE.callbacks;
        boolean containsKey = callbacks.containsKey(wifiChange);
        ProvisionRef sessionHolder = provisionController.sessionHolder;
        // An existing list is appended to only when it lacks this holder, so repeated calls add no
        // duplicates. The put writes the same list instance back.
        if (containsKey) {
            ArrayList list = (ArrayList)callbacks.get(wifiChange);
            if (!list.contains(sessionHolder)) {
                list.add(sessionHolder);
                callbacks.put(wifiChange, list);
            }
        } else {
            // First waiter for WifiChange: a new list holding only this holder.
            ArrayList list = new ArrayList<>();
            list.add(sessionHolder);
            callbacks.put(wifiChange, list);
        }
    }

    @Override
    public final void onCloudConnected() {
        Logger2.warn("onWiFiConnectionTimeout");
        this.controller.dispatchEvent(ProvisionEvent.WIFI_CONNECTION_TIMEOUT);
    }

    @Override
    public final void onDeviceIdRead() {
        Logger2.warn("onDeviceTimeout");
        // Dispatches the same event as onCloudConnected, so the controller gets no sign of which
        // of the two fired.
        this.controller.dispatchEvent(ProvisionEvent.WIFI_CONNECTION_TIMEOUT);
    }

    @Override
    public final void onDevicesFound(ArrayList list) {
        Logger2.debug("onBleWiFiNetworkUnavailable");
        // The controller's wifiList is replaced before filling, so entries from an earlier call do
        // not pile up. Each network becomes an OptionItem2 labelled with its SSID and carrying the
        // network as row data.
        ArrayList networks = new ArrayList<>();
        ProvisionController provisionController = this.controller;
        provisionController.wifiList = networks;
        // The cast assumes every element is a WifiNetwork; any other element throws
        // ClassCastException during the loop.
        for (WifiNetwork wifiNetwork : (ArrayList<WifiNetwork>)list) {
            provisionController.wifiList.add(new OptionItem2(wifiNetwork.getSSID(), wifiNetwork));
        }
        provisionController.dispatchEvent(ProvisionEvent.WIFI_LIST);
    }

    @Override
    public final void onNoDevice() {
        Logger2.debug("onNoDevice");
        this.controller.dispatchEvent(ProvisionEvent.DEVICE_NOT_FOUND);
    }

    @Override
    public final void onWifiConnected() {
        Logger2.warn("onNoInternetAccess");
        this.controller.dispatchEvent(ProvisionEvent.NO_INTERNET);
    }

    @Override
    public final void onProvisionComplete() {
        // Dispatches WIFI_CONNECT_ERROR, the same event as onRetry and onUrlSet.
        this.controller.dispatchEvent(ProvisionEvent.WIFI_CONNECT_ERROR);
    }

    @Override
    public final void onRetry() {
        Logger2.warn("onBleError");
        this.controller.dispatchEvent(ProvisionEvent.WIFI_CONNECT_ERROR);
    }

    @Override
    public final void onScanStarted() {
        Logger2.debug("onBleWiFiNetworkUnavailable");
        this.controller.dispatchEvent(ProvisionEvent.BLE_DISCONNECTED);
    }

    @Override
    public final void onScanStopped() {
        Logger2.debug("onBleWiFiNetworkUnavailable");
        this.controller.dispatchEvent(ProvisionEvent.NO_NETWORK_FOUND);
    }

    @Override
    public final void onStep(ProvisionStep provisionStep) {
        // Only logs the step, so progress steps leave the controller's state unchanged.
        Logger2.debug("onWifiConnecting " + provisionStep);
    }

    @Override
    public final void onUrlSet(String message) {
        // The message goes to the log only; the controller receives a plain WIFI_CONNECT_ERROR
        // without it.
        Logger2.warn("onWiFiUnknownMessage " + message);
        this.controller.dispatchEvent(ProvisionEvent.WIFI_CONNECT_ERROR);
    }
}
