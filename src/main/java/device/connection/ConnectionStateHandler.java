/*
 * Wraps a connection-state callback so that each new state first updates the connected flag of the
 * matching DeviceRecord in the owner's device map and is then passed on unchanged.
 */
package device.connection;

import com.polidea.multiplatformbleadapter.BleCallback;
import com.polidea.multiplatformbleadapter.ConnectionState2;

public final class ConnectionStateHandler implements BleCallback {
    public final GeolocatorPlugin owner;
    public final String deviceId;
    public final BleCallback callback;

    public ConnectionStateHandler(GeolocatorPlugin owner, String deviceId, DeviceDiscoveryHandler callback) {
        this.owner = owner;
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        ConnectionState2 param1 = (ConnectionState2) obj;
        // Only CONNECTED sets the flag; every other state clears it. The record must already be in
        // owner.devices under deviceId, otherwise the lookup returns null and the assignment
        // throws.
        if (param1 == ConnectionState2.CONNECTED) {
            ((DeviceRecord) owner.devices.get(deviceId)).connected = true;
        } else {
            ((DeviceRecord) owner.devices.get(deviceId)).connected = false;
        }
        callback.accept(param1);
    }
}
