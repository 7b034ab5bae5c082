/*
 * Counts bytes without storing them, so a caller can learn an encoding's length before writing it.
 * The three-argument write checks bounds, including an int overflow of offset plus count.
 */
package app.encoding;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {

    public long bytesWritten = 0;

    @Override
    public final void write(int oneByte) {
        bytesWritten++;
    }

    @Override
    public final void write(byte[] buffer) {
        bytesWritten += buffer.length;
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) {
        if (offset < 0 || offset > buffer.length || count < 0 || offset + count > buffer.length || offset + count < 0) {
            throw new IndexOutOfBoundsException();
        }
        bytesWritten += count;
    }
}
