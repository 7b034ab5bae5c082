package com.honeywell.granite.framework.presentation.adapter;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller that always scrolls with a fixed duration.
 */
public final class FixedDurationScroller extends Scroller {

    /**
     * Duration in milliseconds used for every scroll, whatever duration the caller passes.
     */
    public final int duration;

    public FixedDurationScroller(Context context) {
        super(context);
        this.duration = 1000;
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored; a constant 1000ms duration is used for all scrolls.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    /**
     * Uses the same fixed duration, so both overloads scroll alike.
     */
    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
