/*
 * Holds a two-line list row, a primary text and a subtext below it, found by id once at creation
 * and exposed for binding.
 */
package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SubtextViewHolder extends RecyclerView.ViewHolder {

	public final LyricTextView primaryText;

	public final LyricTextView subText;

	public SubtextViewHolder(View view) {
		super(view);
		primaryText = (LyricTextView)view.findViewById(R.id.list_item_lyric_subtext_primary_text_view);
		subText = (LyricTextView)view.findViewById(R.id.list_item_lyric_subtext_sub_text_view);
	}
}
