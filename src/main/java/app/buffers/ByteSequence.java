package app.buffers;

/**
 * An immutable run of bytes (text is held as its UTF-8 bytes). data is the backing array; it is
 * not copied, so holders must not change it.
 */
public final class ByteSequence {

    public final byte[] data;

    public ByteSequence(byte[] data) {
        if (data == null) {
            throw new NullPointerException("data == null");
        }
        this.data = data;
    }

    public int size() {
        return data.length;
    }

    public byte getByte(int index) {
        return data[index];
    }
}
