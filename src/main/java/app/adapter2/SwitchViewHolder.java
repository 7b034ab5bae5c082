/*
 * Holds the toggle of a switch row together with its subtext and secondary text. Each is found
 * once by id when the row view is created and exposed as a final field for binding.
 */
package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SwitchViewHolder extends RecyclerView.ViewHolder {

	public final LyricTextView subText;

	public final LyricTextView secondaryText;

	public final LyricSwitch toggle;

	public SwitchViewHolder(View view) {
		super(view);
		subText = (LyricTextView)view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
		secondaryText = (LyricTextView)view.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
		toggle = (LyricSwitch)view.findViewById(R.id.list_item_lyric_switch_view);
	}
}
