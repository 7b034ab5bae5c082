/*
 * Click handler for a MultiTypeAdapter row, holding the row's view holder and a mode. Modes 0 and
 * 1 pass the row's Card to the adapter's dataSource; any other mode first marks that card as the
 * single visible one and refreshes the list. The adapter's dataSource must implement
 * OnItemSelectedListener.
 */
package app.list2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.card.Card;
import app.ui.adapter.MultiTypeAdapter;

import java.util.List;

public final class ItemSelectListener implements  android.view.View.OnClickListener
{
    public final RecyclerView.ViewHolder holder;
    public final MultiTypeAdapter adapterHost;
    public final int mode;

    public ItemSelectListener(final MultiTypeAdapter host, final RecyclerView.ViewHolder data, final int mode) {
        this.mode = mode;
        this.adapterHost = host;
        this.holder = data;
    }

    @Override
    public void onClick(final View view) {
        final int mode=this.mode;
        final RecyclerView.ViewHolder holder=this.holder;
        // The holder reports NO_POSITION while its row is being removed or re-laid out; ignoring
        // such clicks avoids indexing the item list with -1.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        final MultiTypeAdapter adapterHost=this.adapterHost;
        switch (mode) {
            // Modes 0 and 1 act the same: the card at the clicked position goes to the dataSource,
            // and a null dataSource means the click is dropped.
            case 0: {
                final Card entry = (Card) ((List) adapterHost.items).get(holder.getAdapterPosition());
                if (adapterHost.dataSource != null) ((OnItemSelectedListener) adapterHost.dataSource).onItemSelected(entry);
                break;
            }

            case 1: {
                final Card entry = (Card) ((List) adapterHost.items).get(holder.getAdapterPosition());
                if (adapterHost.dataSource != null) ((OnItemSelectedListener) adapterHost.dataSource).onItemSelected(entry);
                break;
            }

            // Single-selection mode: with three cards and a click on the second, all three get
            // visible set to false, then the second gets true, so exactly one card is marked.
            default: {
                final int position = holder.getAdapterPosition();

                // only the clicked item stays marked as selected
                for (final Object item : (List) adapterHost.items) {
                    ((Card) item).visible = false;
                }

                final Card selection = (Card) ((List) adapterHost.items).get(position);
                selection.visible = true;
                // Every row may have changed its visible flag, so the whole list is redrawn rather
                // than a single row.
                adapterHost.notifyDataSetChanged();

                final Card selectedItem = (Card) ((List) adapterHost.items).get(position);

                // The dataSource must implement OnItemSelectedListener or this cast throws; a null
                // dataSource skips the callback but keeps the selection.
                final OnItemSelectedListener listener = (OnItemSelectedListener) adapterHost.dataSource;

                if (listener != null) {
                    listener.onItemSelected(selectedItem);
                }
            }
            break;
        }
    }
}
