/*
 * Reports a wire toggle change: it logs the wire label, the position captured when it was built
 * and the new state, then forwards the holder's current adapter position and state to the
 * adapter's listener.
 */
package app.isu;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MultiTypeAdapter;
import logging.Logger2;
import app.model.util.FlaggedString;

public final class IsuToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MultiTypeAdapter presenter;
    public final RecyclerView.ViewHolder holder;
    public final FlaggedString wire;
    /**
     * Used only in the log line; the callback gets the live adapter position instead, which stays
     * correct after rows move.
     */
    public final int position;

    public IsuToggleListener(MultiTypeAdapter multiTypeAdapter, FlaggedString flaggedString, int i, RecyclerView.ViewHolder recyclerViewHolder) {
        this.presenter = multiTypeAdapter;
        this.wire = flaggedString;
        this.position = i;
        this.holder = recyclerViewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MultiTypeAdapter multiTypeAdapter = this.presenter;
        // Throws NullPointerException before logging when the adapter is null.
        multiTypeAdapter.getClass();
        Logger2.log("onCheckChange wire name :" + this.wire.label + ":position: " + this.position + ": status:" + isChecked + ":");
        ((IsuToggleCallback) multiTypeAdapter.listener).onItemChecked((this.holder).getAdapterPosition(), isChecked);
    }
}
