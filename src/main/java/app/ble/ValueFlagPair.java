package app.ble;

import rx.u_2;

/**
 * Immutable pair of a u_2 and a boolean, both set once at construction.
 */
public final class ValueFlagPair {
    public final u_2 scheduler;
    public final boolean flag;

    public ValueFlagPair(final u_2 scheduler, final boolean flag) {
        this.scheduler = scheduler;
        this.flag = flag;
    }
}
