/*
 * Holds a row's two texts and its switch, and offers setInteractive to turn the whole row on or
 * off in one call.
 */
package app.alert.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class TextSwitchViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView subText;
    public final LyricTextView secondaryText;
    public final LyricSwitch toggle;

    public TextSwitchViewHolder(final View itemView) {
        super(itemView);
        subText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        secondaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        toggle = itemView.findViewById(R.id.list_item_lyric_switch_view);
    }

    /**
     * Applies the same flag to the switch, both texts and the row view itself. A false value
     * therefore disables and blocks clicks on the entire row, not just the switch.
     */
    public final void setInteractive(boolean z) {
        toggle.setClickable(z);
        subText.setEnabled(z);
        toggle.setEnabled(z);
        secondaryText.setEnabled(z);
        itemView.setEnabled(z);
        itemView.setClickable(z);
    }
}
