package socket;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * A TCP connection to a device's local socket, driven by messages on handler (which runs on
 * workerThread): 0 connects, 1 reads what has arrived, 2 sends the SocketMessage in obj, 3 closes
 * (app.dispatch2.TaggedHandler kind 9 dispatches them here).
 * <p>
 * On the wire each message is the type byte, the reserved byte, the payload length as two bytes
 * big-endian, then the payload. Reads never block the handler: message 1 reads only complete
 * messages that have arrived and then posts itself again, so sends go out in between.
 */
public final class SocketCommunicationThread implements SocketManager {

    static final int CONNECT_TIMEOUT_MS = 10000;
    /** How long the rest of a message that has begun to arrive may take. */
    static final int READ_TIMEOUT_MS = 5000;
    static final long READ_INTERVAL_MS = 100L;
    static final int HEADER_SIZE = 4;

    public SocketCloseListener closeListener;
    public InetAddress address;
    public int port;
    public HandlerThread workerThread;
    public Handler handler;
    /** Failed connect attempts in a row; reset once a message is handled without error. */
    public int retryCount;

    Socket socket;
    PushbackInputStream peek;
    DataInputStream input;
    OutputStream output;

    /** Opens the connection, tells the listener, and starts reading. */
    public void connect() throws IOException {
        closeConnection();
        Socket s = new Socket();
        s.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT_MS);
        s.setTcpNoDelay(true);
        s.setSoTimeout(READ_TIMEOUT_MS);
        socket = s;
        peek = new PushbackInputStream(s.getInputStream(), 1);
        input = new DataInputStream(peek);
        output = s.getOutputStream();
        if (closeListener != null) {
            closeListener.onSetupComplete();
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * Hands every complete message that has arrived to the listener, then reads again after a
     * short pause. The end of the stream means the device closed the connection.
     */
    public static void readMessages(SocketCommunicationThread t) throws IOException {
        DataInputStream in = t.input;
        if (in == null) {
            return;
        }
        while (in.available() >= HEADER_SIZE) {
            byte type = in.readByte();
            byte reserved = in.readByte();
            int length = in.readUnsignedShort();
            byte[] payload = new byte[length];
            in.readFully(payload);
            if (t.closeListener != null) {
                t.closeListener.onMesssageReceived(new SocketMessage(type, reserved, length, payload));
            }
        }
        if (isClosedByPeer(t)) {
            throw new IOException("Connection closed by the device");
        }
        t.handler.sendEmptyMessageDelayed(1, READ_INTERVAL_MS);
    }

    /** Writes one message; the listener hears whether it went out. */
    public static void sendMessage(SocketCommunicationThread t, SocketMessage msg) throws IOException {
        OutputStream out = t.output;
        if (out == null) {
            if (t.closeListener != null) {
                t.closeListener.onDataSendFailed(msg, SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED);
            }
            return;
        }
        byte[] payload = msg.payload != null ? msg.payload : new byte[0];
        int length = Math.min(msg.length, payload.length);
        byte[] frame = new byte[HEADER_SIZE + length];
        frame[0] = msg.type;
        frame[1] = msg.reserved;
        frame[2] = (byte) ((length >> 8) & 0xFF);
        frame[3] = (byte) (length & 0xFF);
        System.arraycopy(payload, 0, frame, HEADER_SIZE, length);
        try {
            out.write(frame);
            out.flush();
        } catch (IOException e) {
            if (t.closeListener != null) {
                t.closeListener.onDataSendFailed(msg, SocketError.UNKNOW_FAILURE_TYPE);
            }
            throw e;
        }
        if (t.closeListener != null) {
            t.closeListener.onDataSendSuccess(msg);
        }
    }

    /** True once the device has closed its side: the stream is at its end. */
    static boolean isClosedByPeer(SocketCommunicationThread t) throws IOException {
        Socket s = t.socket;
        if (s == null || s.isClosed()) {
            return true;
        }
        if (t.peek.available() > 0) {
            return false;
        }
        s.setSoTimeout(1);
        try {
            int b = t.peek.read();
            if (b < 0) {
                return true;
            }
            t.peek.unread(b);
            return false;
        } catch (SocketTimeoutException nothingYet) {
            return false;
        } finally {
            s.setSoTimeout(READ_TIMEOUT_MS);
        }
    }

    @Override
    public void closeConnection() {
        Socket s = socket;
        socket = null;
        peek = null;
        input = null;
        output = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
