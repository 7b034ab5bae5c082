/*
 * Value key that pairs a GATT object or UUID with a byte array and compares the array by contents,
 * so equal payloads held in separate arrays match.
 */
package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.Arrays;
import java.util.UUID;

public final class GattKey {
    public final Object first;
    public final byte[] second;

    public GattKey(final Object first, final byte[] second) {
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object obj) {
        if(obj instanceof GattKey) {
            final GattKey other = (GattKey)obj;
            // The arrays are compared first; when they match, first.equals is called on the other
            // key, so a null first there throws NullPointerException.
            return Arrays.equals(other.second, this.second) && other.first.equals(this.first);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.first.hashCode() ^ Arrays.hashCode(this.second);
    }

    public String toString() {
        // Describes first by its type: a characteristic or descriptor as its class name with its
        // UUID, a UUID as UUID(value), and anything else by its simple class name only.
        final String characteristic = this.first instanceof BluetoothGattCharacteristic ? BluetoothGattCharacteristic.class.getSimpleName() + "(" + ((BluetoothGattCharacteristic)this.first).getUuid().toString() + ")" : (this.first instanceof BluetoothGattDescriptor ? BluetoothGattDescriptor.class.getSimpleName() + "(" + ((BluetoothGattDescriptor)this.first).getUuid().toString() + ")" : (this.first instanceof UUID ? UUID.class.getSimpleName() + "(" + this.first.toString() + ")" : this.first.getClass().getSimpleName()));

        return GattKey.class.getSimpleName() + "[first=" + characteristic + ", second=" + Arrays.toString(this.second) + "]";
    }
}
