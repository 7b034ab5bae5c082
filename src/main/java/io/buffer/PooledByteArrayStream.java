/*
 * Works as a ByteArrayOutputStream whose backing arrays come from and return to a ByteArrayPool.
 * Each write first grows the buffer through ensureCapacity, and close hands the current buffer
 * back to the pool. After close, buf is null, so no write may follow.
 */
package io.buffer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayStream extends ByteArrayOutputStream {

    public final ByteArrayPool pool;

    /**
     * The initial request is never below 256 bytes: a size hint of 10 asks the pool for 256, and a
     * hint of 1000 asks for 1000.
     */
    public PooledByteArrayStream(ByteArrayPool pool, int i) {
        this.pool = pool;
        buf = pool.get(Math.max(i, 256));
    }

    // Swaps in a pooled buffer of twice the needed size when i more bytes would not fit.
    public void ensureCapacity(int i) {

        // For example, with count 200 and a 100-byte write into a 256-byte buffer, 300 exceeds
        // 256, so 600 bytes are requested, the 200 used bytes are copied over and the old array is
        // released.
        int newSize = (count + i) * 2;

        if (count + i > buf.length) {

            byte newBuffer[] = pool.get(newSize);
            System.arraycopy(buf, 0, newBuffer, 0, count);

            pool.release(buf);
            buf = newBuffer;
        }
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        ensureCapacity(len);
        super.write(b, off, len);
    }

    @Override
    public synchronized void write(int b) {
        ensureCapacity(1);
        super.write(b);
    }

    @Override
    public void close() throws IOException {

        pool.release(buf);

        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.release(buf);
    }
}
