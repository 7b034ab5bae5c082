package convert;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Base64;

import com.polidea.multiplatformbleadapter.Characteristic;

import java.util.Map;
import java.util.UUID;

/**
 * Reads a characteristic update that the other side of the BLE channel publishes, in the form
 * that AppUtils.characteristicToJson writes: id, characteristicUuid, the is... property flags and
 * the value (bytes, or Base64 text; absent or null when there is none).
 */
public final class PayloadConverter {

    public Characteristic fromMap(Map<String, ? extends Object> map) {
        int properties = 0;
        if (isSet(map, "isReadable")) {
            properties |= BluetoothGattCharacteristic.PROPERTY_READ;
        }
        if (isSet(map, "isWritableWithResponse")) {
            properties |= BluetoothGattCharacteristic.PROPERTY_WRITE;
        }
        if (isSet(map, "isWritableWithoutResponse")) {
            properties |= BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        }
        if (isSet(map, "isNotifiable")) {
            properties |= BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        }
        if (isSet(map, "isIndicatable")) {
            properties |= BluetoothGattCharacteristic.PROPERTY_INDICATE;
        }
        UUID uuid = UUID.fromString(String.valueOf(map.get("characteristicUuid")));
        Characteristic characteristic = new Characteristic();
        characteristic.a = ((Number) map.get("id")).intValue();
        characteristic.f = new BluetoothGattCharacteristic(uuid, properties, 0);
        Object value = map.get("value");
        if (value instanceof byte[]) {
            characteristic.e = (byte[]) value;
        } else if (value instanceof String) {
            characteristic.e = Base64.decode((String) value, Base64.NO_WRAP);
        }
        return characteristic;
    }

    private static boolean isSet(Map<String, ? extends Object> map, String key) {
        return Boolean.TRUE.equals(map.get(key));
    }
}
