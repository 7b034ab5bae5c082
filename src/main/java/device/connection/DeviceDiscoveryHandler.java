/*
 * Acts as one of two BLE callbacks, selected by kind. With kind 0 it registers each newly scanned
 * device in the owner's device map before passing the scan result on, so later connection handlers
 * find a DeviceRecord for it. With any other kind it forwards connection states to the main thread
 * through the owner's messenger.
 */
package device.connection;

import com.polidea.multiplatformbleadapter.BleCallback;
import com.polidea.multiplatformbleadapter.ConnectionState2;
import com.polidea.multiplatformbleadapter.ScanResultEvent;

import java.util.HashMap;

import app.core.MessengerIpcClient;

import ble.callbacks.DeviceType2;

public final class DeviceDiscoveryHandler implements BleCallback {

    // 0 records scanned devices, any other value forwards connection states
    public final int kind;
    public final Object owner;
    public final Object callback;

    /**
     * With kind 0, inner must be a GeolocatorPlugin and middle a BleCallback; otherwise inner is a
     * DeviceType2 and middle a String, matching the casts in accept.
     */
    public DeviceDiscoveryHandler(Object inner, int kind, Object middle) {
        this.kind = kind;
        this.owner = inner;
        this.callback = middle;
    }

    @Override
    public final void accept(Object obj) {

        Object param1 = this.callback;
        Object param2 = this.owner;

        switch (kind) {
            case 0:

                ScanResultEvent scanResultEvent = (ScanResultEvent) obj;

                GeolocatorPlugin deviceManager = (GeolocatorPlugin) param2;

                BleCallback bleCallback = (BleCallback) param1;

                // Only the first scan of a device id adds a record, so a later scan never replaces
                // the stored name or resets connected.
                if (!deviceManager.devices.containsKey(scanResultEvent.deviceId)) {

                    HashMap<String, DeviceRecord> hashMap = deviceManager.devices;

                    String deviceName = scanResultEvent.deviceName;
                    String deviceId = scanResultEvent.deviceId;

                    // Services and characteristics start as null.
                    DeviceRecord record = new DeviceRecord(deviceId, deviceName, null, null);

                    hashMap.put(deviceId, record);
                }

                // Every scan result is passed on, whether the device was new or already known.
                bleCallback.accept(scanResultEvent);
                return;
            default:
                ConnectionState2 param3 = (ConnectionState2) obj;
                ((DeviceType2) param2).messenger.postToMainThread(new MessengerIpcClient((String) param1, param3, 19));
                return;
        }
    }
}
