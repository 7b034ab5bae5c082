/*
 * Leaves the view unchanged and only reports the current valid flag, without evaluating the
 * spline.
 */
package app.timecycle;

import android.view.View;

import app.dispatch2.CompatDelegate;

public final class HoldCycle extends TimeCycle {
    public HoldCycle() {
    }

    @Override
    public final boolean setProperty(float f, long j, View view, CompatDelegate delegate) {
        return this.valid;
    }
}
