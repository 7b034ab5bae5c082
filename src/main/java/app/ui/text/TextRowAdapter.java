/*
 * Binds a flat list of Card rows, one inflated text row each, through the static bindTextRow.
 * NotificationSettingsAdapter also calls bindTextRow for its own text rows, so a change to it
 * changes both lists.
 */
package app.ui.text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

import java.util.List;

import app.card.Card;
import app.devicelist.holders.CardClickListener;

/**
 * Rows of a settings list (app.card.Card): each row shows its name and, when set, its subtitle;
 * tapping an enabled row hands it to the listener, which acts on the row's sortOrder.
 */
public final class TextRowAdapter extends RecyclerView.Adapter<TextRowAdapter.RowHolder> {

    private final List<Card> rows;
    public final CardClickListener listener;

    public TextRowAdapter(List<Card> rows, CardClickListener listener) {
        this.rows = rows;
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_text_row, parent, false);
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        bindTextRow(holder, rows.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static void bindTextRow(RowHolder holder, final Card card, final CardClickListener listener) {
        holder.title.setText(card.name);
        // A null subtitle and an empty one are handled alike. The text is cleared so a recycled
        // row shows no stale subtitle, and the view is dropped from layout.
        boolean hasSubtitle = card.subtitle != null && card.subtitle.length() > 0;
        holder.subtitle.setText(hasSubtitle ? card.subtitle : "");
        holder.subtitle.setVisibility(hasSubtitle ? View.VISIBLE : View.GONE);
        holder.itemView.setEnabled(card.enabled);
        // A disabled row is drawn at half opacity, and an enabled one is set back to full opacity
        // after recycling.
        holder.itemView.setAlpha(card.enabled ? 1.0f : 0.5f);
        holder.itemView.setOnClickListener(v -> {
            // card.enabled is read at tap time rather than bind time, so a Card disabled after
            // binding no longer reaches the listener, even before the row is bound again.
            if (card.enabled) {
                listener.onCardClicked(card);
            }
        });
    }

    /** One text row: title and subtitle. */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.setting_row_title);
            subtitle = view.findViewById(R.id.setting_row_subtitle);
        }
    }
}
