/*
 * View holder for a row with a switch, a subtext and a secondary text, all found by id at
 * creation. It has no enable helper, so callers change each view's state themselves.
 */
package app.list2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SwitchItemHolder extends RecyclerView.ViewHolder
{
    public final LyricSwitch  toggleSwitch;
    public final LyricTextView subtext;
    public final LyricTextView secondaryText;

    public SwitchItemHolder(final View itemView) {
        super(itemView);
        this.subtext = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        this.secondaryText= itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        this.toggleSwitch= itemView.findViewById(R.id.list_item_lyric_switch_view);
    }
}
