/*
 * A vertical, non-reversed LinearLayoutManager whose smooth scrolls use a TopSnapScroller aimed at
 * the requested position, and whose vertical scrolling can be switched off by clearing
 * smoothScrollEnabled.
 */
package com.honeywell.granite.videosolution.presentation.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.scroll.TopSnapScroller;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager{
    public boolean smoothScrollEnabled = true;

    public SmoothScrollLinearLayoutManager() {
        super(null, VERTICAL, false);
    }

    @Override
    final public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
        // A new scroller is built for each request, since a smooth scroller targets a single
        // position.
        RecyclerView.SmoothScroller scroller = new TopSnapScroller(view.getContext());
        scroller.setTargetPosition(position); // the target position
        this.startSmoothScroll(scroller);
    }

    @Override
    final public boolean canScrollVertically() {
        // When the flag is false the RecyclerView treats the list as not vertically scrollable,
        // which stops touch scrolling.
        return this.smoothScrollEnabled && super.canScrollVertically();
    }
}
