package app.obvovik;

import android.view.View;

import app.card.Card;
import app.diy.sensor.MultiTypeListAdapter;

/**
 * Click on a row of the settings list: kind 0 a plain row, 1 a destructive row. Both hand the row's
 * card to the adapter's ItemSelectionListener; with no listener the tap does nothing.
 */
public final class LocationItemClickListener implements View.OnClickListener {
    public final int kind;
    public final MultiTypeListAdapter adapter;
    public final Card card;

    public LocationItemClickListener(int kind, MultiTypeListAdapter adapter, Card card) {
        this.kind = kind;
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        final ItemSelectionListener listener = (ItemSelectionListener) adapter.listener;
        if (listener != null && card != null) {
            listener.onSettingsItemClicked(card);
        }
    }
}
