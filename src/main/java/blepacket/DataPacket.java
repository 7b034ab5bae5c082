package blepacket;

/**
 * One frame of the standard BLE protocol: a header byte, whose bit 0x80 says that more frames of
 * the same message follow and whose low 7 bits hold the frame's sequence number, then the payload.
 */
public final class DataPacket {

    /** Bit of the header byte that marks "more frames follow". */
    public static final int MORE_BIT = 0x80;

    /**
     * Frame size in bytes, header included, as the device reported it; 20 (the payload of the
     * default 23-byte ATT MTU) until then. Shared by every controller.
     */
    public static int mtu = 20;

    /** The sequence number, 0 to 127. */
    public final int header;
    public final boolean hasMore;
    public final byte[] payload;

    public DataPacket(int header, boolean hasMore, byte[] payload) {
        this.header = header;
        this.hasMore = hasMore;
        this.payload = payload;
    }

    /** Reads a received frame; an empty frame has no header and holds nothing. */
    public static DataPacket fromFrame(byte[] frame) {
        if (frame == null || frame.length == 0) {
            return new DataPacket(0, false, new byte[0]);
        }
        byte[] payload = new byte[frame.length - 1];
        System.arraycopy(frame, 1, payload, 0, payload.length);
        return new DataPacket(frame[0] & 0x7F, (frame[0] & MORE_BIT) != 0, payload);
    }
}
