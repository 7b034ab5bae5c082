/*
 * Caches the switch, subtext and secondary text of a toggle row, looked up once when the holder is
 * created so binding code can reach them directly.
 */
package app.alerts.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SwitchItemViewHolder extends RecyclerView.ViewHolder {

    public final LyricSwitch toggle;
    public final LyricTextView subtext;
    public final LyricTextView secondaryText;

    public SwitchItemViewHolder(View v) {
        super(v);

        // Each field is null if its id is absent from the inflated view.
        this.subtext = v.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        this.secondaryText = v.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        this.toggle = v.findViewById(R.id.list_item_lyric_switch_view);
    }
}
