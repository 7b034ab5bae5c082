// Stand-in for the plain leak detector in Bluetooth setup mode (no radio here): a SetupDevice whose GATT service
// also holds the detector's setup characteristics (0xB8xx: software version, public key, nonces, device id,
// networks, app command and result, Wi-Fi and cloud state, SSID, password, security type). A read answers the
// value the test set (value()); each write is kept (written, by characteristic) and acknowledged; notify() sends
// a characteristic's change (a status it reports).
package ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LeakDetector extends SetupDevice {

    /** Every write to a setup characteristic, in order: its 16-bit id and the bytes. */
    public final List<Map.Entry<Integer, byte[]>> written = Collections.synchronizedList(new ArrayList<>());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    public LeakDetector(String address, String name, byte[] id) {
        super(address, name, id);
        // written: public key, phone nonce, device id, the network and the command; read: software version,
        // device nonce, networks; notified: Wi-Fi and cloud state, the command's result
        for (int each : new int[] {0xB804, 0xB822, 0xB823, 0xB824, 0xB825, 0xB831, 0xB832}) {
            add(each, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ);
        }
        for (int each : new int[] {0xB801, 0xB821, 0xB833}) {
            add(each, BluetoothGattCharacteristic.PROPERTY_READ);
        }
        for (int each : new int[] {0xB811, 0xB812, 0xB826}) {
            add(each, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        }
    }

    private void add(int id, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(id), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
    }

    static UUID uuid(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    static int id(BluetoothGattCharacteristic characteristic) {
        return (int) (characteristic.getUuid().getMostSignificantBits() >>> 32);
    }

    @Override
    public BluetoothGattCallback answering(BluetoothGattCallback app) {
        this.app = app;
        BluetoothGattCallback framed = super.answering(app);
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                LeakDetector.this.gatt = gatt;
                framed.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                framed.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                framed.onMtuChanged(gatt, mtu, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                framed.onCharacteristicRead(gatt, characteristic, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                framed.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (characteristic.getUuid().equals(WRITE)) {
                    framed.onCharacteristicWrite(gatt, characteristic, status);
                    return;
                }
                written.add(new AbstractMap.SimpleEntry<>(id(characteristic), characteristic.getValue().clone()));
                app.onCharacteristicWrite(gatt, characteristic, status);
            }
        };
    }

    /** Readies what a read of the characteristic answers. */
    public void value(int id, byte[] value) {
        service.getCharacteristic(uuid(id)).setValue(value);
    }

    /** The characteristic's change, notified. */
    public void notify(int id, byte[] value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid(id));
            characteristic.setValue(value);
            app.onCharacteristicChanged(gatt, characteristic);
        });
    }
}
