/*
 * View holder for a switch row with a subtext, a secondary text and the row's parent layout, all
 * found by id at creation. setItemEnabled switches the row between active and inactive.
 */
package app.list2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public
final   class SwitchTextHolder extends RecyclerView.ViewHolder {
    public final LyricTextView    secondaryText;
    public final LyricTextView    subtext;

    public final LyricSwitch    toggleSwitch;

    public final View            parentLayout;

    public SwitchTextHolder(final View view) {
        super(view);
        this.subtext = view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        this.secondaryText = view.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        this.toggleSwitch = view.findViewById(R.id.list_item_lyric_switch_view);
        this.parentLayout= view.findViewById(R.id.parent_lyt_multi_text_switch);
    }

    /**
     * One flag sets both texts, the switch and the row view to enabled or disabled, and makes the
     * row and the switch clickable or not, so a disabled row ignores taps on either; the parent
     * layout is left as it is.
     */
    public void setItemEnabled(final boolean isEnabled) {
        this.subtext.setEnabled(isEnabled);
        this.toggleSwitch.setEnabled(isEnabled);
        this.secondaryText.setEnabled(isEnabled);
        this.itemView.setEnabled(isEnabled);
        this.itemView.setClickable(isEnabled);
        this.toggleSwitch.setClickable(isEnabled);
    }
}
