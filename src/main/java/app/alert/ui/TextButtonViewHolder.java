/*
 * Finds a row's primary text, sub text and button once at construction and exposes them as final
 * fields. Binding code can then fill them without new lookups each time the row is reused.
 */
package app.alert.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class TextButtonViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView primaryText;
    public final LyricTextView subText;
    public final LyricButton button;

    public TextButtonViewHolder(final View itemView) {
        super(itemView);
        primaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        subText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        button = itemView.findViewById(R.id.list_item_button);
    }
}
