package app.ble;

import rx.Scheduler;

/**
 * Immutable pair of a Scheduler and a boolean, both set once at construction.
 */
public final class ValueFlagPair {
    public final Scheduler scheduler;
    public final boolean flag;

    public ValueFlagPair(final Scheduler scheduler, final boolean flag) {
        this.scheduler = scheduler;
        this.flag = flag;
    }
}
