// Stand-in for a thermostat's end of its own Wi-Fi network (the hotspot the phone joins in AP mode): the socket
// server the app reaches at the device's address (the setting lyric.device.address names it). It takes the
// app's messages (a type byte, a reserved byte, two bytes of length, the payload), keeps each, and sends back
// the reply the test gave for it. No radio, no thermostat behind it.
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

public class DeviceHotspot {

    /** Every message the app sent, as it came (header and payload). */
    public final List<byte[]> messages = Collections.synchronizedList(new ArrayList<>());
    /** The reply to a message, header and payload (null: none). */
    public volatile Function<byte[], byte[]> answer = message -> null;
    private final ServerSocket server;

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

    public void stop() throws IOException {
        server.close();
    }
}
