package parsing;

import blepacket.DataPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a message for the standard BLE protocol into frames that fit DataPacket.mtu: each
 * carries mtu - 1 payload bytes after its header, numbered from 0, all but the last marked
 * "more follow".
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    /** The frames of data, in sending order; an empty message is one empty frame. */
    public static List<DataPacket> parse(byte[] data) {
        List<DataPacket> packets = new ArrayList<>();
        byte[] message = data == null ? new byte[0] : data;
        int chunk = Math.max(1, DataPacket.mtu - 1);
        int offset = 0;
        int sequence = 0;
        do {
            int length = Math.min(chunk, message.length - offset);
            byte[] payload = new byte[length];
            System.arraycopy(message, offset, payload, 0, length);
            offset += length;
            packets.add(new DataPacket(sequence & 0x7F, offset < message.length, payload));
            sequence++;
        } while (offset < message.length);
        return packets;
    }
}
