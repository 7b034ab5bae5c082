package events;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

/** A descriptor read or write that failed, with the descriptor it was for. */
public final class DescriptorStatusEvent extends ConnectionErrorEvent {
    public final BluetoothGattDescriptor descriptor;

    public DescriptorStatusEvent(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, GattCallbackType type) {
        super(gatt, status, type);
        this.descriptor = descriptor;
    }
}
