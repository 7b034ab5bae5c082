// Stand-in for the Flutter embedding (io.flutter, not served), written from its users
// app.editor.ActionDispatcher and app.bridge.channel.PluginChannel: the UTF-8 string codec.
package app.bridge.messaging;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class TextCodec {
    private TextCodec() {
    }

    /** The message's remaining bytes read as UTF-8 text; null for no message. */
    public static String decode(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        ByteBuffer copy = message.duplicate();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The text as a UTF-8 message; null for no text. */
    public static ByteBuffer encode(String text) {
        if (text == null) {
            return null;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }
}
