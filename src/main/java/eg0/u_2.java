/*
 * Holds a volatile _state reference that the static updater a, bound to that field by name, reads
 * and swaps atomically.
 */
package eg0;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class u_2 extends fg0.c_2 {
    public static final AtomicReferenceFieldUpdater a = AtomicReferenceFieldUpdater.newUpdater(u_2.class, Object.class,
            "_state");
    private volatile Object _state;
}
