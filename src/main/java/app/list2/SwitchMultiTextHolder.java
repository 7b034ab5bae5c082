/*
 * View holder for a switch row with a subtext, a secondary text and a parent layout found by the
 * parent_lyt_multi_text_switch id. It reads the same ids as SwitchTextHolder but offers no
 * setItemEnabled.
 */
package app.list2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public
final class SwitchMultiTextHolder extends RecyclerView.ViewHolder {
    public final LyricTextView    secondaryText;
    public final LyricTextView    subtext;

    public final LyricSwitch    toggleSwitch;

    public final View            parentLayout;

    public SwitchMultiTextHolder(View itemView) {
        super(itemView);
        subtext = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        secondaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        toggleSwitch = itemView.findViewById(R.id.list_item_lyric_switch_view);
        parentLayout = itemView.findViewById(R.id.parent_lyt_multi_text_switch);
    }
}
