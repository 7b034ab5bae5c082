package blecommand;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A read of the characteristic's value.
 */
public final class BleReadRequest extends BleCommandRequest {

    public BleReadRequest(BluetoothGattCharacteristic characteristic) {
        super(characteristic);
    }
}
