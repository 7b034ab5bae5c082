// Stand-in for the security base station in Bluetooth setup mode, as its Wi-Fi change meets it (no radio here):
// it advertises the base station's service (D3FF) with its id at the end of the maker's data, offers the
// characteristics the app reads and writes one value at a time (its certificate and nonce; the phone's key and
// nonce), answers each read with the value the test gave (one frame: a header byte, then the value) and keeps
// each value the app writes, by characteristic. The tests place it as they place SetupDevice.
package ble;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BaseStation extends SetupDevice {

    /** What the app wrote to each characteristic (the frame's header byte taken off), the last write kept. */
    public final Map<UUID, byte[]> written = new LinkedHashMap<>();

    public BaseStation(String address, String name, byte[] id) {
        super(address, name, id);
        advertised = 0xD3FF;
    }

    /** Offers a characteristic that the app reads: its value, as one frame. */
    public void reads(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        byte[] frame = new byte[value.length + 1];
        System.arraycopy(value, 0, frame, 1, value.length);
        characteristic.setValue(frame);
        service.addCharacteristic(characteristic);
    }

    /** Offers a characteristic that the app writes. */
    public void takes(UUID uuid) {
        service.addCharacteristic(new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
    }

    /** Each write kept by its characteristic. */
    @Override
    protected void keep(BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        written.put(characteristic.getUuid(), Arrays.copyOfRange(value, 1, value.length));
    }
}
