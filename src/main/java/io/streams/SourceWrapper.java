/*
 * A source with two behaviours chosen by kind, mirroring SinkWrapper for reads. Kind 0 wraps a
 * Source in an AsyncTimeout: read and close are bracketed by enter and exit, and a timeout
 * reported by exit becomes a timeout exception. Kind 1 reads from an InputStream straight into the
 * sink buffer's tail segment, never past that segment's 8192-byte end. Then it updates the segment
 * limit and buffer size, or returns -1 at end of stream. All failures are rethrown unchanged
 * through sneakyThrow.
 */
package io.streams;

import java.io.IOException;
import java.io.InputStream;

import support.Preconditions;
import utils.FileUtils;

/**
 * A source that either reads from another source guarded by an {@link AsyncTimeout} (kind 0)
 * or reads from an {@link InputStream} (kind 1).
 */
public final class SourceWrapper implements Source {
    public final int kind;
    /**
     * An AsyncTimeout for kind 0 and an InputStream for kind 1.
     */
    public final Object target;
    /**
     * The wrapped Source for kind 0 and a Timeout for kind 1.
     */
    public final Object delegate;

    public SourceWrapper(final AsyncTimeout timeout, final Source source) {
        super();
        this.kind = 0;
        this.target = timeout;
        this.delegate = source;
    }

    public SourceWrapper(final InputStream in, final Timeout timeout) {
        super();
        this.kind = 1;
        this.target = in;
        this.delegate = timeout;
    }

    @Override
    public final Timeout timeout() {
        switch (this.kind) {
            case 0: {
                return (Timeout)this.target;
            }
            default: {
                return (Timeout)this.delegate;
            }
        }
    }

    @Override
    public final long read(BufferedSource sink, long byteCount) {
        try {
            switch (this.kind) {
                case 0: {
                    Preconditions.checkParameterNotNull(sink, "sink");
                    AsyncTimeout asyncTimeout = (AsyncTimeout)this.target;
                    Source delegateSource = (Source)this.delegate;


                    // enter must come before the delegate read. exit is then called once on
                    // success and again in the catch for any throwable.
                    asyncTimeout.enter();

                    long result;

                    try {
                        try {

                            result = delegateSource.read(sink, byteCount);

                        } catch (Exception error) {
                            if (!(error instanceof IOException)) {
                                throw error;
                            }
                            IOException ioError = (IOException) error;
                            // A timed-out IOException is wrapped as the cause of a timeout
                            // exception; otherwise the original is rethrown.
                            if (asyncTimeout.exit()) {
                                throw asyncTimeout._access$newTimeoutException(ioError);
                            }

                            throw ioError;
                        }
                    } catch (Throwable failure) {
                        asyncTimeout.exit();
                        throw failure;
                    }

                    // A timer that fired during a read that succeeded discards the result and
                    // throws a timeout exception.
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout._access$newTimeoutException((IOException) null);
                    }

                    return result;
                }
                default: {
                    Preconditions.checkParameterNotNull(sink, "sink");
                    long bytesRead = 0;
                    // A count of zero returns 0 without checking the timeout or touching the
                    // stream.
                    if (byteCount != 0L) {
                        boolean nonNegative = byteCount >= 0L;
                        if (!nonNegative) {
                            throw new IllegalArgumentException("byteCount < 0: ".concat(String.valueOf(byteCount)).toString());
                        }
                        try {
                            ((Timeout) this.delegate).throwIfReached();
                            BufferSegment tail = sink.writableSegment(1);
                            // Reads stop at the tail segment's end. For example, limit 8000 and
                            // byteCount 1000 give maxToCopy 192, so fewer bytes than asked can
                            // come back.
                            int maxToCopy = (int) Math.min(byteCount, (long) (8192 - tail.limit));
                            int bytesReadImpl = ((InputStream) this.target).read(tail.data, tail.limit, maxToCopy);
                            if (bytesReadImpl == -1) {
                                // An empty segment is unlinked and recycled so the sink keeps no
                                // empty segment, and -1 signals end of stream.
                                if (tail.pos == tail.limit) {
                                    sink.head = tail.pop();
                                    SegmentPool.recycle(tail);
                                }

                                return -1L;
                            } else {
                                // The stream can return fewer bytes than maxToCopy, so limit and
                                // size grow only by the count actually read.
                                tail.limit += bytesReadImpl;
                                sink.size += (long) bytesReadImpl;
                                return (long)bytesReadImpl;
                            }
                        } catch (AssertionError assertionError) {
                            // Only AssertionErrors that FileUtils recognises become IOException
                            // causes; any other is rethrown unchanged.
                            if (FileUtils.isKnownAssertion(assertionError)) {
                                throw new IOException((Throwable)assertionError);
                            }

                            throw assertionError;
                        }
                    }

                    // bytesRead is never changed, so this line is reached only for a count of zero
                    // and returns 0.
                    return (long)bytesRead;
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

                    AsyncTimeout asyncTimeout = (AsyncTimeout)this.target;
                    Source delegateSource = (Source)this.delegate;
                    asyncTimeout.enter();

                    try {
                        try {

                            delegateSource.close();

                        } catch (IOException error) {
                            // close declares IOException, so it is caught directly here. It is
                            // wrapped only when exit reports the timer fired.
                            if (asyncTimeout.exit()) {
                                throw asyncTimeout._access$newTimeoutException(error);
                            }

                            throw error;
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
                    ((InputStream) this.target).close();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0: {
                return "AsyncTimeout.source(" + (Source)this.delegate + ")";
            }
            default: {
                return "source(" + (InputStream)this.target + ")";
            }
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
