package codec;

import java.nio.ByteBuffer;

/**
 * Turns a message into the bytes sent over a platform channel and back. A null message is a null
 * buffer either way.
 */
public interface MessageCodec {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
