package blecommand;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A write of data to the characteristic (null data writes its current value again).
 */
public final class BleAppCommand extends BleCommandRequest {
    public final byte[] data;

    public BleAppCommand(BluetoothGattCharacteristic characteristic, byte[] data) {
        super(characteristic);
        this.data = data;
    }
}
