/*
 * Shows a mixed settings list in one RecyclerView by collapsing each row's type into three view
 * types, inflating one layout per view type and binding by holder class. Header and switch rows
 * use holders defined here. Every other row reuses TextRowAdapter's holder, layout and bind
 * method, so text rows look and click the same as in that adapter. The rows list and its Card
 * objects are shared with the caller: a switch flip writes into the Card itself before the
 * listener hears of it.
 */
package app.ui.text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

import java.util.List;

import app.card.Card;
import app.devicelist.holders.CardClickListener;

/**
 * The valve's notification settings list (rows from CaspianUtilsKt.buildNotificationSettings):
 * type 3 is a section header, type 1 a switch whose state is the row's visible flag (a flip stores
 * it there and hands the row to the listener), any other type a text row that an enabled tap
 * hands to the listener.
 */
public final class NotificationSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER = 3;
    private static final int SWITCH = 1;
    private static final int TEXT = 4;

    private final List<Card> rows;
    private final CardClickListener listener;

    public NotificationSettingsAdapter(List<Card> rows, CardClickListener listener) {
        this.rows = rows;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        int type = rows.get(position).type;
        // Any type other than 3 or 1 maps to 4, so a row of type 2 or 7 is drawn as a text row,
        // and onCreateViewHolder needs only these three cases.
        return type == HEADER || type == SWITCH ? type : TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.setting_header_row, parent, false));
        }
        if (viewType == SWITCH) {
            return new SwitchHolder(inflater.inflate(R.layout.setting_switch_row, parent, false));
        }
        // Type 4 is the only view type left, so every text row gets TextRowAdapter's holder.
        return new TextRowAdapter.RowHolder(inflater.inflate(R.layout.setting_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Card card = rows.get(position);
        // Dispatch goes by holder class, which matches the view type that created the holder, so a
        // row must keep its type between getItemViewType and binding.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).title.setText(card.name);
        } else if (holder instanceof SwitchHolder) {
            SwitchHolder row = (SwitchHolder) holder;
            row.title.setText(card.name);
            // Clearing the listener first stops setChecked on a recycled holder from firing the
            // previous row's listener and writing into that row's Card.
            row.toggle.setOnCheckedChangeListener(null);
            row.toggle.setChecked(card.visible);
            row.toggle.setEnabled(card.enabled);
            // Registered after setChecked, so restoring the stored state does not count as a flip,
            // and only later changes reach the listener.
            row.toggle.setOnCheckedChangeListener((button, isChecked) -> {
                card.visible = isChecked;
                listener.onCardClicked(card);
            });
        } else {
            TextRowAdapter.bindTextRow((TextRowAdapter.RowHolder) holder, card, listener);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;

        HeaderHolder(View view) {
            super(view);
            title = view.findViewById(R.id.setting_row_title);
        }
    }

    static final class SwitchHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final SwitchCompat toggle;

        SwitchHolder(View view) {
            super(view);
            title = view.findViewById(R.id.setting_row_title);
            toggle = view.findViewById(R.id.setting_row_switch);
        }
    }
}
