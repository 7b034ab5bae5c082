package events;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/** A characteristic read or write that failed, with the characteristic it was for. */
public final class CharacteristicStatusEvent extends ConnectionErrorEvent {
    public final BluetoothGattCharacteristic characteristic;

    public CharacteristicStatusEvent(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status, GattCallbackType type) {
        super(gatt, status, type);
        this.characteristic = characteristic;
    }
}
