/*
 * A byte destination that writes from a buffered source, flushes, closes and exposes its timeout.
 */
package io.streams;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    void write(BufferedSource source, long byteCount);

    @Override
    void flush();

    AnalyticsTracker timeout();

    @Override
    void close();
}
