/*
 * Holds a row with primary text, subtext and an action button, and can switch the whole row
 * between enabled and disabled.
 */
package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {

	public final LyricButton actionButton;

	public final LyricTextView primaryText;

	public final LyricTextView subText;

	public ButtonViewHolder(View view) {
		super(view);
		primaryText = (LyricTextView)view.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
		subText = (LyricTextView)view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
		actionButton = (LyricButton)view.findViewById(R.id.list_item_button);
	}

	/**
	 * Clicks are turned off on both the button and the row view, and enabled is set on all four
	 * views so they share one state.
	 */
	public final void setItemEnabled(boolean enabled) {
		actionButton.setClickable(enabled);
		primaryText.setEnabled(enabled);
		actionButton.setEnabled(enabled);
		subText.setEnabled(enabled);
		itemView.setEnabled(enabled);
		itemView.setClickable(enabled);
	}
}
