/*
 * View holder for a list row with a primary text, a subtext and an action button, all found by id
 * when the holder is created; setItemEnabled switches the whole row between active and inactive.
 */
package app.list2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class ButtonItemHolder extends RecyclerView.ViewHolder {
    public final LyricTextView primaryText;
    public final LyricTextView   subtext;
    public final LyricButton actionButton;

    public ButtonItemHolder(final View view) {
        super(view);
        this.primaryText = view.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        this.subtext   = view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        this.actionButton = view.findViewById(R.id.list_item_button);
    }

    /**
     * Applies one flag to the button's clickable and enabled state, to both texts and to the row
     * view itself, so a disabled row takes clicks neither on its button nor on the row.
     */
    public void setItemEnabled(final boolean isEnabled) {
        this.actionButton.setClickable(isEnabled);
        this.primaryText.setEnabled(isEnabled);
        this.actionButton.setEnabled(isEnabled);
        this.subtext.setEnabled(isEnabled);
        this.itemView.setEnabled(isEnabled);
        this.itemView.setClickable(isEnabled);
    }
}
