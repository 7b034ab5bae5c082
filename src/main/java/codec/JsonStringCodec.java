package codec;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * UTF-8 text over a platform channel: a string becomes a direct buffer of its UTF-8 bytes, and a
 * buffer's remaining bytes are read back as a string.
 */
public final class JsonStringCodec {
    public static final Charset UTF8 = Charset.forName("UTF8");

    private JsonStringCodec() {
    }

    public static ByteBuffer encodeString(String message) {
        if (message == null) {
            return null;
        }
        byte[] bytes = message.getBytes(UTF8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        return buffer;
    }

    public static String decodeString(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        int length = message.remaining();
        byte[] bytes;
        int offset;
        if (message.hasArray()) {
            bytes = message.array();
            offset = message.arrayOffset() + message.position();
        } else {
            bytes = new byte[length];
            message.get(bytes);
            offset = 0;
        }
        return new String(bytes, offset, length, UTF8);
    }
}
