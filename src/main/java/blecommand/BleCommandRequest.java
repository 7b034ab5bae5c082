package blecommand;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * One queued operation on a GATT characteristic; the controller runs them one at a time.
 */
public abstract class BleCommandRequest {
    public final BluetoothGattCharacteristic characteristic;

    protected BleCommandRequest(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }
}
