// Stand-in for the Flutter embedding's standard message codec (io.flutter, not served), written from its
// subclass app.provisioning.StateMarker and the BasicMessageChannel that uses it. No Flutter engine is behind it.
package messaging;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes and reads the values that pass over a message channel: null, booleans, integers, longs,
 * doubles, strings, byte arrays, lists and maps of these. Each value is one type byte, then its data.
 */
public class MessageBase {
    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6, STRING = 7,
            BYTES = 8, LIST = 12, MAP = 13;

    /** The message as bytes, or null for a null message. */
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        List<byte[]> parts = new ArrayList<>();
        writeValue(parts, message);
        int size = 0;
        for (byte[] part : parts) {
            size += part.length;
        }
        ByteBuffer buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        for (byte[] part : parts) {
            buffer.put(part);
        }
        buffer.flip();
        return buffer;
    }

    /** The value that encodeMessage wrote, or null for a null or empty buffer. */
    public Object decodeMessage(ByteBuffer message) {
        if (message == null || !message.hasRemaining()) {
            return null;
        }
        message.order(ByteOrder.nativeOrder());
        return readValue(message);
    }

    protected void writeValue(List<byte[]> out, Object value) {
        if (value == null) {
            out.add(new byte[]{NULL});
        } else if (value instanceof Boolean) {
            out.add(new byte[]{((Boolean) value) ? TRUE : FALSE});
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.add(new byte[]{INT});
            out.add(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(((Number) value).intValue()).array());
        } else if (value instanceof Long) {
            out.add(new byte[]{LONG});
            out.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong((Long) value).array());
        } else if (value instanceof Float || value instanceof Double) {
            out.add(new byte[]{DOUBLE});
            out.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putDouble(((Number) value).doubleValue()).array());
        } else if (value instanceof CharSequence) {
            out.add(new byte[]{STRING});
            writeBytes(out, value.toString().getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            out.add(new byte[]{BYTES});
            writeBytes(out, (byte[]) value);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            out.add(new byte[]{LIST});
            writeSize(out, list.size());
            for (Object item : list) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.add(new byte[]{MAP});
            writeSize(out, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: " + value + " of type " + value.getClass());
        }
    }

    protected Object readValue(ByteBuffer buffer) {
        byte type = buffer.get();
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return Boolean.TRUE;
            case FALSE:
                return Boolean.FALSE;
            case INT:
                return buffer.getInt();
            case LONG:
                return buffer.getLong();
            case DOUBLE:
                return buffer.getDouble();
            case STRING:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case BYTES:
                return readBytes(buffer);
            case LIST: {
                int size = buffer.getInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case MAP: {
                int size = buffer.getInt();
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted: unknown type " + type);
        }
    }

    private static void writeSize(List<byte[]> out, int size) {
        out.add(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(size).array());
    }

    private static void writeBytes(List<byte[]> out, byte[] bytes) {
        writeSize(out, bytes.length);
        out.add(bytes);
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return bytes;
    }
}
