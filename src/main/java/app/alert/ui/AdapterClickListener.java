/*
 * Handles a click on one row of the alert settings list. The holder's current adapter position
 * picks a Card from the adapter's items, and that card goes to the adapter's onItemClick. Type
 * values 0 and 1 only forward the card. Any other type first clears visible on every card, sets it
 * on the clicked card and redraws the whole list.
 */
package app.alert.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import app.card.Card;

public final class AdapterClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.ViewHolder holder;
    public final AlertSettingsAdapter adapter;

    public AdapterClickListener(AlertSettingsAdapter adapter, RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * The position is read when the click happens. If the holder has none, it is -1 and the click
     * is ignored.
     */
    @Override
    public final void onClick(View view) {
        int type = this.type;
        RecyclerView.ViewHolder holder = this.holder;
        AlertSettingsAdapter adapter = this.adapter;
        Iterator iterator;
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        switch (type) {
            case 0:
                adapter.onItemClick((Card) adapter.items.get(position));
                break;
            case 1:
                adapter.onItemClick((Card) adapter.items.get(position));
                break;
            default:
                // Only the clicked item stays marked as selected
                iterator = adapter.items.iterator();
                while (iterator.hasNext()) {
                    Card card = (Card) iterator.next();
                    card.visible = false;
                }

                ((Card) adapter.items.get(position)).visible = true;
                // notifyDataSetChanged runs before onItemClick, so every row is rebound with the
                // new visible flags, not only the two rows whose flag changed.
                adapter.notifyDataSetChanged();
                adapter.onItemClick((Card) adapter.items.get(position));
        }

    }
}
