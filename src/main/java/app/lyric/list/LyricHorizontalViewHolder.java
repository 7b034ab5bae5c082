/*
 * Holds a two-line text row, looking up its primary, secondary and subtext views once per holder.
 * Each lookup fails fast through Preconditions if the inflated layout lacks that id. The secondary
 * text is hidden with GONE and the subtext is forced visible, so binders only need to set
 * primaryText and subtext.
 */
package app.lyric.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import support.Preconditions;

public final class LyricHorizontalViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView primaryText;
    public final LyricTextView subtext;

    public LyricHorizontalViewHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(
                R.id.list_item_lyric_horizontal_text_view_primary_text);
        Preconditions.checkNotNullExpressionValue(viewFindViewById,
                "view.findViewById(\n     \u2026l_text_view_primary_text)");
        this.primaryText = (LyricTextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(
                R.id.list_item_lyric_horizontal_text_view_secondary_text);
        Preconditions.checkNotNullExpressionValue(viewFindViewById2,
                "view.findViewById(\n     \u2026text_view_secondary_text)");
        LyricTextView lyricTextView = (LyricTextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(
                R.id.list_item_lyric_horizontal_text_view_subtext);
        Preconditions.checkNotNullExpressionValue(viewFindViewById3,
                "view.findViewById(\n     \u2026zontal_text_view_subtext)");
        this.subtext = (LyricTextView) viewFindViewById3;
        // GONE rather than INVISIBLE removes the secondary line from layout, so it leaves no blank
        // gap between the primary text and the subtext.
        lyricTextView.setVisibility(View.GONE);
        this.subtext.setVisibility(View.VISIBLE);
    }
}
