/*
 * A sink with two behaviours chosen by kind. Kind 0 wraps a Sink in an AsyncTimeout: each write,
 * flush and close is bracketed by enter and exit, and a timeout reported by exit becomes a timeout
 * exception. Kind 1 copies bytes from a BufferedSource into an OutputStream one segment at a time,
 * checking its Timeout before each segment and recycling drained segments. The types held in
 * target and delegate depend on kind, so every cast relies on it. Every method rethrows failures
 * unchanged through sneakyThrow, checked exceptions included.
 */
package io.streams;

import java.io.IOException;
import java.io.OutputStream;

import app.lyric.util.AppHelper;
import support.Preconditions;

/**
 * A sink that either writes to another sink guarded by an {@link AsyncTimeout} (kind 0)
 * or writes to an {@link OutputStream} (kind 1).
 */
public final class SinkWrapper implements Sink {
    /**
     * Only 0 selects the AsyncTimeout path; any other value takes the default branch of every
     * switch, as 1 does.
     */
    public final int kind;
    /**
     * An AsyncTimeout for kind 0 and an OutputStream for kind 1.
     */
    public final Object target;
    /**
     * The wrapped Sink for kind 0 and a SinkTimeout for kind 1.
     */
    public final Object delegate;

    public SinkWrapper(final AsyncTimeout timeout, final Sink source) {
        super();
        this.kind = 0;
        this.target = timeout;
        this.delegate = source;
    }

    public SinkWrapper(final OutputStream out, final SinkTimeout timeout) {
        super();
        this.kind = 1;
        this.target = out;
        this.delegate = timeout;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0: {
                return "AsyncTimeout.sink(" + (Sink)this.delegate + ")";
            }
            default: {
                return "sink(" + (OutputStream)this.target + ")";
            }
        }
    }

    @Override
    public final Timeout timeout() {
        switch (this.kind) {
            case 0: {
                // For kind 0 the AsyncTimeout itself serves as this sink's timeout.
                return (Timeout)this.target;
            }
            default: {
                return (Timeout)this.delegate;
            }
        }
    }

    @Override
    public final void write(BufferedSource source, long byteCount) {
        try {
            switch (this.kind) {
                case 0: {
                    Preconditions.checkParameterNotNull(source, "source");
                    // byteCount is checked against source.size from offset 0 before any bytes
                    // move.
                    AppHelper.checkOffsetAndCount(source.size, 0L, byteCount);
                    while (byteCount > 0L) {
                        BufferSegment segment = source.head;
                        Preconditions.checkNotNull(segment);
                        long toWrite = 0L;
                        while (true) {
                            // Collect whole segments until 64 KiB or the remaining byte count is reached
                            if (toWrite < 65536L) {
                                toWrite += (long)(segment.limit - segment.pos);
                                if (toWrite < byteCount) {
                                    BufferSegment next = segment.next;
                                    Preconditions.checkNotNull(next);
                                    segment = next;
                                    continue;
                                }
                                // The last chunk is cut to the remaining count, so it can end
                                // partway through a segment.
                                toWrite = byteCount;
                            }

                            AsyncTimeout asyncTimeout = (AsyncTimeout) this.target;
                            Sink delegateSink = (Sink) this.delegate;
                            // enter must come before the delegate call. exit is then called on the
                            // success path and in the catch for any throwable.
                            asyncTimeout.enter();

                            try {
                                try {
                                    delegateSink.write(source, toWrite);
                                } catch (Exception error) {
                                    if (!(error instanceof IOException)) {
                                        throw error;
                                    }
                                    IOException ioError = (IOException) error;
                                    // An IOException becomes a timeout exception, with the
                                    // IOException as cause, when exit reports the timer fired.
                                    // Otherwise it is rethrown as is, and non-IO exceptions pass
                                    // through unchanged.
                                    throw asyncTimeout.exit() ? asyncTimeout._access$newTimeoutException(ioError) : ioError;
                                }
                            } catch (Throwable failure) {
                                asyncTimeout.exit();
                                throw failure;
                            }

                            // Even after a write that succeeded, a fired timer turns into a
                            // timeout exception with no cause.
                            if (asyncTimeout.exit()) {
                                throw asyncTimeout._access$newTimeoutException((IOException)null);
                            }

                            byteCount -= toWrite;
                            // Leaves only the chunking loop; the outer loop continues until
                            // byteCount reaches zero.
                            break;
                        }
                    }

                    return;
                }
                default: {
                    Preconditions.checkParameterNotNull(source, "source");


                    AppHelper.checkOffsetAndCount(source.size, 0L, byteCount);

                    while (byteCount > 0L) {
                        ((Timeout) this.delegate).throwIfReached();
                        BufferSegment segment = source.head;
                        Preconditions.checkNotNull(segment);
                        // At most one segment's readable bytes per pass. For example, byteCount
                        // 10000 with 8192 readable in the head writes 8192, then 1808 from the
                        // next segment.
                        int toCopy = (int) Math.min(byteCount, segment.limit - segment.pos);
                        ((OutputStream) this.target).write(segment.data, segment.pos, toCopy);
                        segment.pos += toCopy;
                        byteCount -= (long) toCopy;
                        // source.size and segment.pos advance together, so the buffer's size stays
                        // equal to its unread bytes.
                        source.size -= (long) toCopy;
                        if (segment.pos == segment.limit) {
                            // A fully read segment is unlinked, the head moves to the next
                            // segment, and the old one returns to the pool.
                            source.head = segment.pop();
                            SegmentPool.recycle(segment);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // The thrown object keeps its original type, so an IOException escapes even though
            // write declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void flush() {
        try {
            switch (this.kind) {
                case 0: {
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.target;
                    Sink delegateSink = ((Sink) this.delegate);
                    // Same enter and exit bracket and exception mapping as write, applied to a
                    // single flush of the delegate.
                    asyncTimeout.enter();

                    try {
                        try {
                            delegateSink.flush();
                        } catch (Exception error) {
                            if (!(error instanceof IOException)) {
                                throw error;
                            }
                            IOException ioError = (IOException) error;
                            throw asyncTimeout.exit() ? asyncTimeout._access$newTimeoutException(ioError) : ioError;
                        }
                    } catch (Throwable failure) {
                        asyncTimeout.exit();
                        throw failure;
                    }

                    if (asyncTimeout.exit()) {
                        throw asyncTimeout._access$newTimeoutException((IOException) null);
                    }

                    return;
                }
                default: {
                    ((OutputStream) this.target).flush();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() {
        try {
            switch (this.kind) {
                case 0: {
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.target;
                    Sink delegateSink = ((Sink) this.delegate);
                    // Same bracket again. A timer that fires during close is still reported as a
                    // timeout exception.
                    asyncTimeout.enter();

                    try {
                        try {
                            delegateSink.close();
                        } catch (Exception error) {
                            if (!(error instanceof IOException)) {
                                throw error;
                            }
                            IOException ioError = (IOException) error;
                            throw asyncTimeout.exit() ? asyncTimeout._access$newTimeoutException(ioError) : ioError;
                        }
                    } catch (Throwable failure) {
                        asyncTimeout.exit();
                        throw failure;
                    }

                    if (asyncTimeout.exit()) {
                        throw asyncTimeout._access$newTimeoutException((IOException) null);
                    }

                    return;
                }
                default: {
                    ((OutputStream) this.target).close();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time. The method never returns,
        // and its RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
