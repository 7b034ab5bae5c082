/*
 * Caches the four text views of a horizontal text row so binding code can set them without
 * repeated lookups.
 */
package app.alerts.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class HorizontalTextViewHolder extends RecyclerView.ViewHolder {

    public final LyricTextView primaryText;
    public final LyricTextView firstText;
    public final LyricTextView secondText;
    public final LyricTextView slashText;

    public HorizontalTextViewHolder(View itemView) {
        super(itemView);

        // findViewById infers the field type, so an id absent from the inflated layout leaves its
        // field null.
        this.primaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        this.firstText = itemView.findViewById(R.id.list_item_lyric_horizontal_text1);
        this.secondText = itemView.findViewById(R.id.list_item_lyric_horizontal_text2);
        this.slashText = itemView.findViewById(R.id.list_item_slash_text);
    }
}
