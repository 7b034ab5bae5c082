// Stand-in for the security base station in Bluetooth setup mode, as its Wi-Fi change and its setup from add device
// meet it (no radio here): it advertises the base station's service (D3FF; D300 in setup) with its id at the end of
// the maker's data, offers the characteristics the app reads and writes one value at a time (its certificate and
// nonce; the phone's key and nonce; a write's frames joined), answers each read with the value the test gave (one
// frame: a header byte, then the value) and keeps each value the app writes, by characteristic. Once the phone's key
// and nonce are written it agrees the AES key as the app does (ECDH of its own key and the phone's, HMAC-SHA256 over
// "AES-KEY" and the two nonces, 16 bytes) and offers the values given as secret encrypted with it; it decrypts what
// the phone encrypted (its QR code), and may act before a read is answered (its camera reads that code). The tests
// place it as they place SetupDevice.
package ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.honeywell.granite.framework.diy.util.BleUuids;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BaseStation extends SetupDevice {

    /** What the app wrote to each characteristic (the frame's header byte taken off), the last write kept. */
    public final Map<UUID, byte[]> written = new LinkedHashMap<>();

    /** The values it offers encrypted with the agreed key, by characteristic. */
    private final Map<UUID, byte[]> secret = new LinkedHashMap<>();
    /** The frames of a write whose last frame has not come yet. */
    private final ByteArrayOutputStream frames = new ByteArrayOutputStream();
    /** The AES key agreed with the phone (null before). */
    private byte[] key;

    public BaseStation(String address, String name, byte[] id) {
        super(address, name, id);
        advertised = 0xD3FF;
    }

    /** Offers a characteristic that the app reads: its value, as one frame. */
    public void reads(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
        if (characteristic == null) {
            characteristic = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
            service.addCharacteristic(characteristic);
        }
        byte[] frame = new byte[value.length + 1];
        System.arraycopy(value, 0, frame, 1, value.length);
        characteristic.setValue(frame);
    }

    /** Offers a characteristic that the app reads once the key is agreed: its value encrypted with the key. */
    public void readsSecret(UUID uuid, byte[] value) throws Exception {
        secret.put(uuid, value);
        reads(uuid, key == null ? new byte[0] : encrypt(value));
    }

    /** What it does before a read of that characteristic is answered (as scan the QR code the phone shows). */
    public final Map<UUID, Runnable> beforeRead = new LinkedHashMap<>();

    @Override
    protected void reading(BluetoothGattCharacteristic characteristic) {
        beforeRead.getOrDefault(characteristic.getUuid(), () -> { }).run();
    }

    /** A value the phone encrypted with the agreed key (as in its QR code), decrypted. */
    public byte[] decrypt(byte[] secret) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(secret);
    }

    /** Offers a characteristic that the app writes. */
    public void takes(UUID uuid) {
        service.addCharacteristic(new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
    }

    /** Each write kept by its characteristic, its frames joined (header bit 0x80: more frames follow). */
    @Override
    protected void keep(BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        frames.write(value, 1, value.length - 1);
        if ((value[0] & 0x80) != 0) {
            return;
        }
        written.put(characteristic.getUuid(), frames.toByteArray());
        frames.reset();
        if (characteristic.getUuid().equals(BleUuids.UUID_PHONE_NONCE)) {
            agree();
        }
    }

    /** The AES key from the phone's key and the two nonces; each secret value offered encrypted with it. */
    private void agree() {
        try {
            byte[] nonce = service.getCharacteristic(BleUuids.UUID_DEVICE_NONCE).getValue();
            key = derive(ecdh(written.get(BleUuids.UUID_PUBLIC_KEY), 1), "AES-KEY", Arrays.copyOfRange(nonce, 1, nonce.length),
                    written.get(BleUuids.UUID_PHONE_NONCE));
            for (Map.Entry<UUID, byte[]> value : secret.entrySet()) {
                reads(value.getKey(), encrypt(value.getValue()));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A value encrypted with the agreed key as the app decrypts it (AES-CBC, zero IV, PKCS#7 padding). */
    private byte[] encrypt(byte[] plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(plain);
    }
}
