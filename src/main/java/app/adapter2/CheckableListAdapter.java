/*
 * Shows a list of ListItemModel rows in a RecyclerView, each with its text and a check mark that
 * appears only on the row whose value equals selectedPosition. Every row is inflated from one
 * layout into a CheckableTextHolder and filled by position. A click on a row goes to an
 * ActionClickListener built from this adapter and that row's item. items is a raw list, so every
 * element must be a ListItemModel or the cast during binding fails.
 */
package app.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;
import app.devicestate2.ListItemModel;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;
import java.util.List;

public final class CheckableListAdapter extends RecyclerView.Adapter {

    public final List items;

    public final SelectionListener listener;

    /**
     * Public and mutable, but a new value is not drawn by itself; rows show it only when they are
     * next bound.
     */
    public int selectedPosition;

    public CheckableListAdapter(ArrayList items, int selectedPosition, SelectionListener listener)
    {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
    {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView and leaves adding the row to the RecyclerView.
        final View row = LayoutInflater.from(AppContext.instance.getContext())
                .inflate(R.layout.list_item_lyric_horizontal_multi_text_with_check, parent, false);

        return new CheckableTextHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final CheckableTextHolder h = (CheckableTextHolder) holder;

        final ListItemModel item = (ListItemModel) this.items.get(position);

        h.primaryText.setText(item.text);

        // selectedPosition is matched against item.value, not position, so it must hold the chosen
        // item's id.
        if (item.value == selectedPosition) {

            h.checkImage.setVisibility(View.VISIBLE);
        }
        else {

            h.checkImage.setVisibility(View.GONE);
        }

        // Set on every bind because holders are recycled, so the click must be tied to the item
        // now shown.
        h.itemView.setOnClickListener(new ActionClickListener(this, 2, item));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

}
