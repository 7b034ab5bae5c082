package device.connection;

import ble.callbacks.ConnectionCallback;
import ble.result.BleResult;
import ble.transaction.BleMessageHandler;

import com.polidea.multiplatformbleadapter.BleResultCallback;

/**
 * Every kind does the same: drop the pending transaction for deviceId, then pass the result on.
 */
public final class DisconnectHandler implements BleResultCallback {
    public final int kind;
    public final GeolocatorPlugin owner;
    public final String deviceId;
    public final BleResultCallback callback;

    public DisconnectHandler(GeolocatorPlugin plugin, String deviceId, ConnectionCallback connectionCallback, int kind) {
        this.kind = kind;
        owner = plugin;
        this.deviceId = deviceId;
        callback = connectionCallback;
    }

    @Override
    public final void accept(BleResult result) {
        int kind = this.kind;
        String deviceId = this.deviceId;
        GeolocatorPlugin plugin = this.owner;
        BleResultCallback callback = this.callback;
        switch (kind) {
            case 1:
                BleMessageHandler handler3 = plugin.messageHandler;
                // Removal holds the message handler's lock so it cannot interleave with other code
                // synchronized on that handler.
                synchronized (handler3) {
                    handler3.pendingTransactions.remove(deviceId);
                }
                // The callback runs after the lock is released, so it never executes while holding
                // the handler's lock.
                callback.accept(result);
                break;
            case 0:
                BleMessageHandler handler2 = plugin.messageHandler;
                synchronized (handler2) {
                    handler2.pendingTransactions.remove(deviceId);
                }
                callback.accept(result);
                break;
            default:
                BleMessageHandler bleMessageHandler = plugin.messageHandler;
                synchronized (bleMessageHandler) {
                    bleMessageHandler.pendingTransactions.remove(deviceId);
                }
                callback.accept(result);
                break;
        }
    }
}
