// Stand-in for a thermostat's end of its own Wi-Fi network (the hotspot the phone joins in AP mode): the socket
// server the app reaches at the device's address (the setting lyric.device.address names it). It takes the
// app's messages (a type byte, a reserved byte, two bytes of length, the payload), keeps each, and sends back
// the reply the test gave for it. session() answers the session's key exchange as the device does (its own
// certificate and key, made for this stand-in: M1 -> M2, M3 -> M4 with the shared AES-CTR key), then decrypts
// what the app sends and encrypts the test's replies; send() sends a message of the device's own, unprompted (a
// status it reports), framed and encrypted as a reply. No radio, no thermostat behind it.
package hotspot;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import app.util.fan.CommonUtils;
import com.honeywell.granite.framework.diy.util.CtrCipher;

public class DeviceHotspot {

    /** Every message the app sent, as it came (header and payload). */
    public final List<byte[]> messages = Collections.synchronizedList(new ArrayList<>());
    /** The reply to a message, header and payload (null: none). */
    public volatile Function<byte[], byte[]> answer = message -> null;
    private final ServerSocket server;
    /** The app's connection, the latest; a reply of the latest session, framed (and encrypted) for it. */
    private volatile OutputStream connection;
    private volatile Function<byte[], byte[]> sealed = reply -> frame(reply[0], Arrays.copyOfRange(reply, 1, reply.length));

    public DeviceHotspot() throws IOException {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "device hotspot");
        thread.setDaemon(true);
        thread.start();
    }

    /** host:port, for the setting. */
    public String address() {
        return server.getInetAddress().getHostAddress() + ":" + server.getLocalPort();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                connection = out;
                while (true) {
                    byte[] header = new byte[4];
                    in.readFully(header);
                    byte[] message = new byte[4 + ((header[2] & 0xFF) << 8) + (header[3] & 0xFF)];
                    System.arraycopy(header, 0, message, 0, 4);
                    in.readFully(message, 4, message.length - 4);
                    messages.add(message);
                    byte[] reply = answer.apply(message);
                    if (reply != null) {
                        out.write(reply);
                        out.flush();
                    }
                }
            } catch (IOException closed) {
                // the app closed the connection; wait for the next
            }
        }
    }

    static final String CERTIFICATE = "MIIBkjCCATmgAwIBAgIUKSbaMyH0y3IvUHGfopiD/EjZfyowCgYIKoZIzj0EAwIwHjEcMBoGA1UEAwwTdGhlcm1vc3RhdCBzdGFuZC1pbjAgFw0yNjEyMTUyMjM5NDVaGA8yMTI2MTEyMTIyMzk0NVowHjEcMBoGA1UEAwwTdGhlcm1vc3RhdCBzdGFuZC1pbjBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABDfDY2xUm9rwhqHFa5/XveYg/8Eqa70/qBDTnKHunA7zX0rkekrwRdinI3RNlNeyGocOoJmy5BBjr9E5y08T+sujUzBRMB0GA1UdDgQWBBREu46UlLRbmJliKvrj1ONEFqTdpjAfBgNVHSMEGDAWgBREu46UlLRbmJliKvrj1ONEFqTdpjAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0cAMEQCIDzxlGdxdqxw7VGI8ekg3WTJID++Tjp04mOhbRG8uxefAiBso4t5HH4Ry3K2++ghanIzBcRmWgBqyKWzCdO2erkFsg==";
    static final String KEY = "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgerVAI9eBP6SxpN7nuPileuk+/pK0IWH7bjIpvmJii/OhRANCAAQ3w2NsVJva8IahxWuf173mIP/BKmu9P6gQ05yh7pwO819K5HpK8EXYpyN0TZTXshqHDqCZsuQQY6/ROctPE/rL";
    /** The device's id as the key exchange names it. */
    public static final byte[] MAC = {0x00, (byte) 0xD0, 0x2D, 0x1A, 0x2B, 0x3C};

    /** Plain payloads of the messages after the key exchange, as the device read them. */
    public final List<byte[]> plain = Collections.synchronizedList(new ArrayList<>());

    /**
     * The device's side of the session: the key exchange, then each later message decrypted (an encrypted type
     * has the high bit) and answered by replies: the plain payload -> the reply's type and plain payload.
     */
    public Function<byte[], byte[]> session(Function<byte[], byte[]> replies) throws Exception {
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(Base64.getDecoder().decode(CERTIFICATE)));
        PrivateKey key = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(KEY)));
        byte[] serverNonce = new byte[16];
        CtrCipher cipher = new CtrCipher();
        Function<byte[], byte[]> seal = reply -> {
            byte[] body = Arrays.copyOfRange(reply, 1, reply.length);
            return frame(reply[0], (reply[0] & 0x80) != 0 ? cipher.crypt(body) : body);
        };
        sealed = seal;
        return message -> {
            byte[] payload = Arrays.copyOfRange(message, 4, message.length);
            try {
                if (message[0] == 0x41 && payload.length == 5) {
                    byte[] der = certificate.getEncoded();
                    return frame(0x41, ByteBuffer.allocate(31 + der.length).put((byte) 0x02).putInt(0).put(MAC).put(serverNonce)
                            .putInt(der.length).put(der).array());
                }
                if (message[0] == 0x41 && payload.length == 80) {
                    byte[] clientRaw = Arrays.copyOfRange(payload, 0, 64);
                    byte[] clientNonce = Arrays.copyOfRange(payload, 64, 80);
                    ECPublicKey serverKey = (ECPublicKey) certificate.getPublicKey();
                    ECPublicKey clientKey = (ECPublicKey) KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(new ECPoint(
                            new java.math.BigInteger(1, Arrays.copyOfRange(clientRaw, 0, 32)), new java.math.BigInteger(1, Arrays.copyOfRange(clientRaw, 32, 64))),
                            serverKey.getParams()));
                    byte[] secret = CommonUtils.computeEcdhSecret(clientKey, key);
                    cipher.init(CommonUtils.deriveAesKey(secret, "AES-KEY", serverNonce, clientNonce), CommonUtils.deriveAesKey(secret, "AES-IV", serverNonce, clientNonce));
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    digest.update(Arrays.copyOfRange(serverKey.getEncoded(), 27, 91));
                    digest.update(clientRaw);
                    digest.update(MAC);
                    return frame(0x41, ByteBuffer.allocate(36).putInt(32).put(cipher.crypt(digest.digest())).array());
                }
                byte[] read = (message[0] & 0x80) != 0 ? cipher.crypt(payload) : payload;
                plain.add(read);
                byte[] reply = replies.apply(read);
                if (reply == null) {
                    return null;
                }
                return seal.apply(reply);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
    }

    /** A message: its type, a reserved byte, the length, the payload. */
    public static byte[] frame(int type, byte[] payload) {
        return ByteBuffer.allocate(4 + payload.length).put((byte) type).put((byte) 0).putShort((short) payload.length).put(payload).array();
    }

    /** A message of the device's own, unprompted: its type and plain payload, as a reply of the latest session. */
    public void send(byte[] message) throws IOException {
        connection.write(sealed.apply(message));
        connection.flush();
    }

    public void stop() throws IOException {
        server.close();
    }
}
