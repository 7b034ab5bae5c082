/*
 * View holder for a row with a subtext and a secondary text and no primary text, both found by id
 * when the holder is created.
 */
package app.list2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SubtextPairHolder extends RecyclerView.ViewHolder {
    public final LyricTextView secondaryText;

    public final LyricTextView   subtext;


    public SubtextPairHolder(final View itemView) {
        super(itemView);
        this.subtext = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        this.secondaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
    }
}
