package io.streams;

import java.io.Closeable;

/**
 * A source of bytes with a timeout.
 */
public interface Source extends Closeable {
    /**
     * Reads up to {@code byteCount} bytes into {@code sink}. Returns the number of bytes read,
     * or -1 if this source is exhausted.
     */
    long read(BufferedSource sink, long byteCount);

    /**
     * Returns the timeout for this source.
     */
    Timeout timeout();
}
