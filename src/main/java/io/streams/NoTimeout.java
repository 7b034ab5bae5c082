/*
 * A Timeout whose setters ignore their values and return itself, and whose throwIfReached does
 * nothing, so it never fires.
 */
package io.streams;

import java.util.concurrent.TimeUnit;

import support.Preconditions;

/**
 * A timeout that never times out.
 */
final public class NoTimeout extends Timeout {
    @Override
    public final Timeout timeout(long timeout, TimeUnit unit) {
        // The unit is ignored but must still be non-null.
        Preconditions.checkParameterNotNull(unit, "unit");
        return this;
    }

    @Override
    public final Timeout deadlineNanoTime(long deadlineNanoTime) {
        return this;
    }

    @Override
    public final void throwIfReached() {
    }
}
