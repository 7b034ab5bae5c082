package com.honeywell.granite.videosolution.presentation.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.m1_2;

import app.scroll.TopSnapScroller;

/**
 * Vertical, non-reversed layout with a switch that can turn the overridden check off.
 */
public class SmoothScrollLinearLayoutManager extends LinearLayoutManager{
    public boolean smoothScrollEnabled = true;

    public SmoothScrollLinearLayoutManager() {
        super(VERTICAL, false);
    }

    @Override
    final public void E0(RecyclerView view, int position) {
        // A new scroller is built for each call, aimed at position.
        m1_2 scroller = new TopSnapScroller(view.getContext());
        scroller.a = position; // the target position
        this.F0(scroller);
    }

    @Override
    final public boolean f() {
        // True only when smoothScrollEnabled is set and the superclass also returns true.
        return this.smoothScrollEnabled && super.f();
    }
}
