/*
 * Runs when a BLE operation on one device succeeds. It clears that device's pending-transaction
 * entry in the plugin's message handler and then passes the result to the wrapped callback.
 */
package device.connection;

import ble.transaction.BleMessageHandler;

import com.polidea.multiplatformbleadapter.OnSuccessCallback;

public final class DisconnectHandler implements OnSuccessCallback {
    public final int kind;
    public final GeolocatorPlugin owner;
    public final String deviceId;
    public final OnSuccessCallback callback;

    public DisconnectHandler(GeolocatorPlugin plugin, String deviceId, OnSuccessCallback connectionCallback, int kind) {
        this.kind = kind;
        owner = plugin;
        this.deviceId = deviceId;
        callback = connectionCallback;
    }

    @Override
    public final void b(Object result) {
        int kind = this.kind;
        String deviceId = this.deviceId;
        GeolocatorPlugin plugin = this.owner;
        OnSuccessCallback callback = this.callback;
        // Every kind value runs the same steps. The removal holds the handler's monitor, so it
        // does not interleave with other code that synchronizes on that handler. It finishes
        // before the callback runs, so the callback already sees the device without a pending
        // entry.
        switch (kind) {
            case 1:
                BleMessageHandler handler3 = plugin.messageHandler;
                synchronized (handler3) {
                    handler3.pendingTransactions.remove(deviceId);
                }
                callback.b(result);
                break;
            case 0:
                BleMessageHandler handler2 = plugin.messageHandler;
                synchronized (handler2) {
                    handler2.pendingTransactions.remove(deviceId);
                }
                callback.b(result);
                break;
            default:
                BleMessageHandler bleMessageHandler = plugin.messageHandler;
                synchronized (bleMessageHandler) {
                    bleMessageHandler.pendingTransactions.remove(deviceId);
                }
                callback.b(result);
                break;
        }
    }
}
