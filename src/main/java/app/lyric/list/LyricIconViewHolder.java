/*
 * Holds a list row that reuses the horizontal text layout's ids plus a right-arrow image, exposing
 * only primaryText and arrowIcon. The constructor finds all four views, and any missing id fails
 * at once through Preconditions. It then hides the secondary text as INVISIBLE, removes the
 * subtext as GONE and shows the arrow, so the row presents one line of text with a trailing arrow.
 */
package app.lyric.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import support.Preconditions;

public final class LyricIconViewHolder extends RecyclerView.ViewHolder {
    public final ImageView arrowIcon;
    public final LyricTextView primaryText;

    public LyricIconViewHolder(View view) {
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
        // The subtext is looked up only so it can be hidden below, which is why it is not kept as
        // a field.
        LyricTextView lyricTextView2 = (LyricTextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.imgRightArrow);
        Preconditions.checkNotNullExpressionValue(viewFindViewById4,
                "view.findViewById(\n     \u2026      R.id.imgRightArrow)");
        this.arrowIcon = (ImageView) viewFindViewById4;
        // INVISIBLE keeps the secondary text's space in the layout, unlike the GONE subtext, so
        // the row keeps that line's spacing while showing nothing there.
        lyricTextView.setVisibility(View.INVISIBLE);
        lyricTextView2.setVisibility(View.GONE);
        this.arrowIcon.setVisibility(View.VISIBLE);
    }
}
