/*
 * Disposable handle that, on dispose, removes its runnable through removeCallbacks on the f field
 * of its owner d_2.
 */
package cg0;

import bg0.h0_2;

public final class c_2 implements h0_2 {
    public final d_2 d;
    public final Runnable e;

    public c_2(d_2 owner, Runnable runnable) {
        this.d = owner;
        this.e = runnable;
    }

    @Override
    public final void dispose() {
        this.d.f.removeCallbacks(this.e);
    }
}
