package events;

import android.bluetooth.BluetoothGatt;

/** A GATT callback that came back with a status other than success. */
public class ConnectionErrorEvent {
    public final BluetoothGatt gatt;
    public final int status;
    public final GattCallbackType type;

    public ConnectionErrorEvent(BluetoothGatt gatt, int status, GattCallbackType type) {
        this.gatt = gatt;
        this.status = status;
        this.type = type;
    }

    /** The address of the device, or null without a gatt. */
    public String getAddress() {
        return gatt == null ? null : gatt.getDevice().getAddress();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[address=" + getAddress() + ", status=" + status + ", type=" + type + "]";
    }
}
