package socket;

/**
 * One message of the device's local socket protocol: the type byte (its high bit marks an
 * encrypted payload, bits 1 to 3 the fragment kind), a reserved byte, the payload length and the
 * payload.
 */
public final class SocketMessage {
    public byte type;
    public byte reserved;
    public int length;
    public byte[] payload;

    public SocketMessage(byte type, byte reserved, int length, byte[] payload) {
        this.type = type;
        this.reserved = reserved;
        this.length = length;
        this.payload = payload;
    }
}
