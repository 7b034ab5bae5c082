package app.buffers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * An immutable run of bytes (text is held as its UTF-8 bytes). data is the backing array; it is
 * not copied, so holders must not change it.
 */
public final class ByteSequence implements Comparable<ByteSequence> {

    public final byte[] data;

    public ByteSequence(byte[] data) {
        if (data == null) {
            throw new NullPointerException("data == null");
        }
        this.data = data;
    }

    /** The UTF-8 bytes of text. */
    public static ByteSequence encodeUtf8(String text) {
        if (text == null) {
            throw new NullPointerException("text == null");
        }
        return new ByteSequence(text.getBytes(StandardCharsets.UTF_8));
    }

    public int size() {
        return data.length;
    }

    public byte getByte(int index) {
        return data[index];
    }

    public String utf8() {
        return new String(data, StandardCharsets.UTF_8);
    }

    /** Byte-wise order, each byte read unsigned; a prefix sorts first. */
    @Override
    public int compareTo(ByteSequence other) {
        int n = Math.min(size(), other.size());
        for (int i = 0; i < n; i++) {
            int a = getByte(i) & 0xff;
            int b = other.getByte(i) & 0xff;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return Integer.compare(size(), other.size());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteSequence && Arrays.equals(data, ((ByteSequence) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return utf8();
    }
}
