package framing;

import com.honeywell.ble.datarcp.Frame;
import com.honeywell.ble.datarcp.MessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts one outgoing message into the frames that BLE writes of at most mtuSize bytes can carry,
 * the reverse of FragmentAssembler: a message that fits goes as one single-data frame; a longer one
 * goes as a start frame (the total size, two bytes big-endian), numbered fragment frames and an end
 * frame. Each frame has the 4-byte header of Frame, the message type in bits 1-3 of its first byte.
 */
public final class Campaign2 {
    private static final int HEADER_SIZE = 4;
    private static final int MAX_MESSAGE_SIZE = 0xFFFF;

    public final int mtuSize;

    public Campaign2(int mtuSize) {
        this.mtuSize = mtuSize;
    }

    public List<Frame> decode(byte[] data) {
        List<Frame> frames = new ArrayList<>();
        int chunk = Math.max(1, mtuSize - HEADER_SIZE);
        if (data.length <= chunk) {
            frames.add(new Frame(header(MessageType.singleDataMessage), 0, data));
            return frames;
        }
        if (data.length > MAX_MESSAGE_SIZE) {
            throw new IllegalArgumentException("Message longer than " + MAX_MESSAGE_SIZE + " bytes");
        }
        int sequence = 0;
        byte[] size = new byte[]{(byte) (data.length >> 8), (byte) (data.length & 0xFF)};
        frames.add(new Frame(header(MessageType.fragmentationStartSession), sequence, size));
        for (int offset = 0; offset < data.length; offset += chunk) {
            int length = Math.min(chunk, data.length - offset);
            byte[] part = new byte[length];
            System.arraycopy(data, offset, part, 0, length);
            sequence = (sequence + 1) & 0xFF;
            frames.add(new Frame(header(MessageType.multiFragmentDataMessage), sequence, part));
        }
        sequence = (sequence + 1) & 0xFF;
        frames.add(new Frame(header(MessageType.fragmentationEndSession), sequence, new byte[0]));
        return frames;
    }

    private static int header(MessageType type) {
        return type.getType() << 1;
    }
}
