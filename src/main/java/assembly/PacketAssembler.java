package assembly;

import blepacket.DataPacket;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds a message that the device sent as several frames: each processed frame is kept in
 * packets, and buffer holds the payloads received so far, in order, with nothing after them.
 */
public final class PacketAssembler {

    public final List<DataPacket> packets = new ArrayList<>();
    public ByteBuffer buffer;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public PacketAssembler() {
        reset();
    }

    /** Drops the frames received so far, so the next frame starts a new message. */
    public void reset() {
        packets.clear();
        received.reset();
        buffer = ByteBuffer.wrap(new byte[0]);
    }

    /** Adds one received frame; its payload is appended to buffer. */
    public void processPacket(byte[] frame) {
        DataPacket packet = DataPacket.fromFrame(frame);
        packets.add(packet);
        received.write(packet.payload, 0, packet.payload.length);
        buffer = ByteBuffer.wrap(received.toByteArray());
    }
}
