/*
 * Caps how many bytes can be read or skipped from the wrapped stream, counting remainingBytes down
 * as data passes through. Once the budget reaches zero, reads return -1, and available, read and
 * skip are clamped to what is left. mark saves the current budget and reset restores it together
 * with the wrapped stream's position, so mark must be called before reset.
 */
package app.messaging;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <h3>A length-limiting input stream filter for enclosed streams.</h3>
 */
public final class LimitedInputStream extends FilterInputStream {

    /**
     * -1 means no mark has been set, and reset refuses in that case.
     */
    public long markedLimit = -1;
    public long remainingBytes = 1_048_577;

    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public final int available() throws IOException {
        // The cast cannot overflow, because the minimum never exceeds in.available(), which is an
        // int.
        return (int) Math.min(in.available(), remainingBytes);
    }

    @Override
    public final synchronized void mark(int readLimit) {
        in.mark(readLimit);
        markedLimit = remainingBytes;
    }

    @Override
    public final int read() throws IOException {
        if (remainingBytes == 0) {
            return -1;
        }
        int result = in.read();
        if (result != -1) {
            --remainingBytes;
        }
        return result;
    }

    @Override
    public final int read(byte[] byteBuffer, int off, int len) throws IOException {
        if (remainingBytes == 0) {
            return -1;
        }
        // Example: with 10 bytes left, read(buf, 0, 4096) asks the wrapped stream for at most 10
        // bytes.
        int toRead = (int) Math.min(len, remainingBytes);
        int numRead = in.read(byteBuffer, off, toRead);
        // End of stream leaves the budget unchanged, so -1 is never subtracted.
        if (numRead != -1) {
            remainingBytes -= numRead;
        }
        return numRead;
    }

    @Override
    public final synchronized void reset() throws IOException {
        if (!in.markSupported()) {
            throw new IOException("Mark not supported");
        } else if (markedLimit == -1) {
            throw new IOException("Mark not set");
        } else {
            in.reset();
            remainingBytes = markedLimit;
        }
    }

    @Override
    public final long skip(long j) throws IOException {
        long toSkip = Math.min(j, remainingBytes);
        long numSkipped = in.skip(toSkip);
        remainingBytes -= numSkipped;
        return numSkipped;
    }
}
