/*
 * A RecyclerView that registers its observer on each adapter it is given and fires that observer
 * at once on every swap, including a swap to null. Callers attach the companion view with
 * setEmptyView and may replace the observer with setEmptyObserver.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks2.ViewUpdater;

/**
 * RecyclerView for Lyric. Accepts an empty view which handles the `nothing to show`
 * visibility against the RecyclerView.
 */

public class LyricRecyclerView extends RecyclerView {

    /**
     * Default observer built from ViewUpdater. A replacement set through setEmptyObserver is
     * registered only on the next setAdapter call.
     */
    public RecyclerView.AdapterDataObserver emptyObserver = new ViewUpdater(1, this);

    public View emptyView;

    /**
     * Records the observer actually registered on the current adapter, so it can still be
     * unregistered after setEmptyObserver has replaced emptyObserver.
     */
    private RecyclerView.AdapterDataObserver registeredObserver;

    public LyricRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LyricRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter oldAdapter = getAdapter();
        // The old registration is removed first; otherwise the previous adapter would keep
        // notifying this view after the swap.
        if (oldAdapter != null && registeredObserver != null) {
            oldAdapter.unregisterAdapterDataObserver(registeredObserver);
        }
        registeredObserver = null;
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
            registeredObserver = emptyObserver;
        }
        // Runs even when the adapter is null, so the empty state is refreshed right away instead
        // of waiting for the first data change.
        emptyObserver.onChanged();
    }

    public void setEmptyObserver(RecyclerView.AdapterDataObserver emptyObserver) {
        this.emptyObserver = emptyObserver;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

}
