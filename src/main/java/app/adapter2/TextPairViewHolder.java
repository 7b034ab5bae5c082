package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class TextPairViewHolder extends RecyclerView.ViewHolder {

	public final LyricTextView primaryText;

	public final LyricTextView secondaryText;

	public TextPairViewHolder(View view) {
		super(view);
		primaryText = view.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
		secondaryText = view.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
		// The layout's subtext view is set to GONE once at creation, so this row shows only
		// primary and secondary text.
		view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext).setVisibility(View.GONE);
	}
}
