// Stand-in for the plain leak detector in Bluetooth setup mode (no radio here): a SetupDevice whose GATT service
// also holds the detector's setup characteristics (0xB8xx: software version, public key, nonces, device id,
// networks, app command and result, Wi-Fi and cloud state, SSID, password, security type). A read answers the
// value the test set (value()); each write is kept (written, by characteristic) and acknowledged; notify() sends
// a characteristic's change (a status it reports). Its side of the key exchange: its key pair (the public half,
// publicKey(), is what the cloud hands the app at registration) and its nonce; plain() gives what the app wrote,
// decrypted with the session key (SHA-256 of the shared secret, its nonce and the phone's, cut to 16 bytes).
package ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LeakDetector extends SetupDevice {

    /** Every write to a setup characteristic, in order: its 16-bit id and the bytes. */
    public final List<Map.Entry<Integer, byte[]>> written = Collections.synchronizedList(new ArrayList<>());

    public LeakDetector(String address, String name, byte[] id) throws GeneralSecurityException {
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
        byte[] framed = new byte[nonce.length + 1];
        System.arraycopy(nonce, 0, framed, 1, nonce.length);
        value(0xB833, framed);
    }

    /** Its public key, as the cloud gives it (PEM). */
    public String publicKey() {
        return "-----BEGIN PUBLIC KEY-----\r\n" + Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())
                + "\r\n-----END PUBLIC KEY-----";
    }

    /** The last message the app wrote to the characteristic (its frames joined: a header byte, 0x80 while more follow). */
    public byte[] message(int id) {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        boolean complete = true;
        synchronized (written) {
            for (Map.Entry<Integer, byte[]> frame : written) {
                if (frame.getKey() == id) {
                    if (complete) {
                        joined.reset();
                    }
                    joined.write(frame.getValue(), 1, frame.getValue().length - 1);
                    complete = (frame.getValue()[0] & 0x80) == 0;
                }
            }
        }
        return joined.toByteArray();
    }

    /** The last message written to the characteristic, decrypted with the session key. */
    public byte[] plain(int id) throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(ecdh(message(0xB831), 1));
        digest.update(nonce);
        digest.update(message(0xB832));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest.digest(), 16), "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(message(id));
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
    protected void keep(BluetoothGattCharacteristic characteristic) {
        written.add(new AbstractMap.SimpleEntry<>(id(characteristic), characteristic.getValue().clone()));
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
