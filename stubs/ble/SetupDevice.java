// Stand-in for a thermostat (or a leak detector) in Bluetooth setup mode, the device end of the link (no radio
// here): what it advertises (its name, the setup service F300, a leak detector's A400, the maker's data ending in
// its model type and id), the GATT service it offers (a write and a read/notify characteristic), and its
// answers: the app's GATT callback is wrapped, the frames the app writes are joined into messages (a frame:
// its kind in bits 1-3 of the first byte, two bytes of length, a sequence number; kinds 1, 6, 2 start, carry and end a long message), each
// message is kept and answered by the reply the test gave for it, as a notification on the read
// characteristic; send() notifies a message of its own (a status it reports); reads are answered after the request
// returns, as over the air. Its own key pair, its device certificate (certificate()) issued by a placeholder CA
// of src/main/res/raw whose key is in stubs/ble, and its side of the session's key exchange (handshake(): M2 to the
// app's M1, M4 to M3) and of the encrypted session after it (session(); tell(): a status of its own). Robolectric's
// Bluetooth shadows carry it (the tests place it).
package ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class SetupDevice {

    public static final UUID SERVICE = UUID.fromString("0000F300-0000-1000-8000-00805F9B34FB");
    public static final UUID WRITE = UUID.fromString("0000B835-0000-1000-8000-00805F9B34FB");
    public static final UUID READ = UUID.fromString("0000B836-0000-1000-8000-00805F9B34FB");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String address;
    public final String name;
    /** The last six bytes of the maker's data: [1] the model type (0x21: Storm retro), [5] the device id. */
    public final byte[] id;
    /** The 16-bit setup service it advertises (a leak detector's: 0xA400). */
    public int advertised = 0xF300;
    /** Every message the app wrote, in order. */
    public final List<byte[]> messages = Collections.synchronizedList(new ArrayList<>());
    /** The reply to a message (null: none). */
    public Function<byte[], byte[]> answer = message -> null;
    private ByteArrayOutputStream joined = new ByteArrayOutputStream();
    protected BluetoothGatt gatt;
    protected BluetoothGattCallback app;

    public final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    public final BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(READ,
            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);

    /** Its own key pair (P-256), the one its certificate carries, and its nonce for the session's key exchange. */
    public final KeyPair keys;
    protected final byte[] nonce = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
    /** The session's AES-CTR stream, from M4 on (null before). */
    private Cipher session;

    public SetupDevice(String address, String name, byte[] id) {
        this.address = address;
        this.name = name;
        this.id = id;
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        read.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(read);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            keys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Its device certificate (PEM), as certificateDer gives it. */
    public String certificate(String ca) throws Exception {
        return "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(certificateDer(ca)) + "\n-----END CERTIFICATE-----\n";
    }

    /**
     * Its device certificate (DER): its public key, issued by the placeholder intermediate CA of that name (the
     * certificate in src/main/res/raw, its private key in stubs/ble).
     */
    public byte[] certificateDer(String ca) throws Exception {
        X509Certificate issuer = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(Files.newInputStream(Paths.get("src/main/res/raw/" + ca + ".crt")));
        String pem = new String(Files.readAllBytes(Paths.get("stubs/ble/" + ca + ".key")), StandardCharsets.US_ASCII);
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder()
                .decode(pem.substring(pem.indexOf("-----BEGIN PRIVATE KEY-----") + 27, pem.indexOf("-----END"))))));
        byte[] algorithm = der(0x30, der(0x06, new byte[] {0x2A, (byte) 0x86, 0x48, (byte) 0xCE, 0x3D, 0x04, 0x03, 0x02}));
        byte[] tbs = der(0x30, der(0xA0, der(0x02, new byte[] {2})), der(0x02, new byte[] {1}), algorithm,
                issuer.getSubjectX500Principal().getEncoded(),
                der(0x30, der(0x17, "200101000000Z".getBytes(StandardCharsets.US_ASCII)), der(0x17, "491231235959Z".getBytes(StandardCharsets.US_ASCII))),
                new X500Principal("CN=" + name).getEncoded(), keys.getPublic().getEncoded());
        signature.update(tbs);
        return der(0x30, tbs, algorithm, der(0x03, new byte[] {0}, signature.sign()));
    }

    /**
     * Its side of the session's key exchange (a message as the app framed it): to M1 it answers M2 (its id, its
     * 16-byte nonce, its certificate issued by the CA of that name), to M3 (the phone's key, 64 bytes, and nonce)
     * M4: the SHA-256 of both keys and its id, AES-CTR encrypted with the key and IV both derive (HMAC-SHA256 of
     * the ECDH secret over "AES-KEY" or "AES-IV" and the two nonces, 16 bytes). Null to other messages.
     */
    public byte[] handshake(byte[] message, String ca) {
        try {
            return exchange(message, ca);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] exchange(byte[] message, String ca) throws Exception {
        if (message.length == 9 && message[4] == 0x02) {
            ByteArrayOutputStream m2 = new ByteArrayOutputStream();
            byte[] certificate = certificateDer(ca);
            m2.write(new byte[] {0x02, 0, 0, 0, 0}, 0, 5);
            m2.write(id, 0, 6);
            m2.write(nonce, 0, 16);
            m2.write(new byte[] {0, 0, (byte) (certificate.length >> 8), (byte) certificate.length}, 0, 4);
            m2.write(certificate, 0, certificate.length);
            return frame(0x41, m2.toByteArray());
        }
        if (message.length != 84) {
            return null;
        }
        byte[] phoneNonce = Arrays.copyOfRange(message, 68, 84);
        byte[] secret = ecdh(message, 4);
        Cipher cipher = session = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(derive(secret, "AES-KEY", nonce, phoneNonce), "AES"),
                new IvParameterSpec(derive(secret, "AES-IV", nonce, phoneNonce)));
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(keys.getPublic().getEncoded(), 27, 64);
        digest.update(message, 4, 64);
        digest.update(id, 0, 6);
        ByteArrayOutputStream m4 = new ByteArrayOutputStream();
        m4.write(new byte[] {0, 0, 0, 32}, 0, 4);
        byte[] signed = cipher.update(digest.digest());
        m4.write(signed, 0, signed.length);
        return frame(0x41, m4.toByteArray());
    }

    /**
     * Its reply to a message of the session (after M4; framed 0x81 for the radio module, 0x80 for the thermostat):
     * the one AES-CTR stream of the exchange runs on both ways, through the app's message (the reply is the test's
     * to its plain text), then the reply, sent enciphered in a frame of the same kind (null: none).
     */
    public byte[] session(byte[] message, Function<byte[], byte[]> reply) {
        byte[] plain = reply.apply(session.update(message, 4, message.length - 4));
        return plain == null ? null : frame(message[0] & 0xFF, session.update(plain));
    }

    /** A message of its own in the session (a status it reports), enciphered in the session's stream, framed as given. */
    public void tell(int type, byte... plain) {
        send(frame(type, session.update(plain)));
    }

    /** The ECDH secret of its key and the phone's (x and y, 32 bytes each, from the offset given). */
    protected byte[] ecdh(byte[] point, int offset) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(keys.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(new ECPoint(
                new BigInteger(1, Arrays.copyOfRange(point, offset, offset + 32)), new BigInteger(1, Arrays.copyOfRange(point, offset + 32, offset + 64))),
                ((ECPublicKey) keys.getPublic()).getParams())), true);
        return agreement.generateSecret();
    }

    /** A 16-byte key or IV: HMAC-SHA256 of the secret over the label and the two nonces. */
    protected static byte[] derive(byte[] secret, String label, byte[] deviceNonce, byte[] phoneNonce) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        mac.update(label.getBytes(StandardCharsets.UTF_8));
        mac.update(deviceNonce);
        mac.update(phoneNonce);
        return Arrays.copyOf(mac.doFinal(), 16);
    }

    /** A DER element: its tag, its length, its parts. */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.write(part, 0, part.length);
        }
        ByteArrayOutputStream element = new ByteArrayOutputStream();
        element.write(tag);
        if (body.size() > 255) {
            element.write(0x82);
            element.write(body.size() >> 8);
        } else if (body.size() > 127) {
            element.write(0x81);
        }
        element.write(body.size());
        element.write(body.toByteArray(), 0, body.size());
        return element.toByteArray();
    }

    /** Its advertisement as the scanner reports it: flags, its 16-bit setup service, the maker's data. */
    public ScanResult advertisement(BluetoothDevice device) {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[] {2, 0x01, 0x06, 3, 0x03, (byte) advertised, (byte) (advertised >> 8)}, 0, 7);
        record.write(3 + id.length);
        record.write(0xFF);
        record.write(new byte[] {0x5A, 0x01}, 0, 2);
        record.write(id, 0, id.length);
        return new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -50, System.nanoTime());
    }

    /** A message as the device frames it: its type, the length, sequence 1, the payload. */
    public static byte[] frame(int type, byte... payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = (byte) type;
        frame[1] = (byte) (payload.length >> 8);
        frame[2] = (byte) payload.length;
        frame[3] = 1;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        return frame;
    }

    /** The app's GATT callback with the device's answers: each write is kept, and its reply notified. */
    public BluetoothGattCallback answering(BluetoothGattCallback app) {
        this.app = app;
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                SetupDevice.this.gatt = gatt;
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                app.onMtuChanged(gatt, mtu, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                reading(characteristic);
                // answered after the request returns, as over the air (the app asks its next read from an answer)
                new Handler(Looper.getMainLooper()).post(() -> app.onCharacteristicRead(gatt, characteristic, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (!characteristic.getUuid().equals(WRITE)) {
                    keep(characteristic);
                    app.onCharacteristicWrite(gatt, characteristic, status);
                    return;
                }
                byte[] value = characteristic.getValue().clone();
                byte[] body = Arrays.copyOfRange(value, 4, 4 + ((value[1] & 0xFF) << 8) + (value[2] & 0xFF));
                // the frame is taken before the write is acknowledged: the app writes its next frame from the ack
                switch ((value[0] >> 1) & 7) {
                    case 1:
                        joined = new ByteArrayOutputStream();
                        body = null;
                        break;
                    case 6:
                        joined.write(body, 0, body.length);
                        body = null;
                        break;
                    case 2:
                        body = joined.toByteArray();
                        break;
                    default:
                        break;
                }
                SetupDevice.this.gatt = gatt;
                if (body != null) {
                    messages.add(body);
                    byte[] reply = answer.apply(body);
                    if (reply != null) {
                        send(reply);
                    }
                }
                app.onCharacteristicWrite(gatt, characteristic, status);
            }
        };
    }

    /** A write to a characteristic of its own (not the setup service's): a device that offers one keeps it. */
    protected void keep(BluetoothGattCharacteristic characteristic) {
    }

    /** A read of a characteristic of its own, before its value is answered: a device that offers one may set it first. */
    protected void reading(BluetoothGattCharacteristic characteristic) {
    }

    /** A message of its own (a status it reports), as a notification on the read characteristic. */
    public void send(byte[] message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            read.setValue(message);
            app.onCharacteristicChanged(gatt, read);
        });
    }
}
