/*
 * Keeps only the primary text of a horizontal text row as a field and fixes the other parts of the
 * row once, at construction.
 */
package app.obvovik;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class HorizontalTextViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView primaryText;

    public HorizontalTextViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.l…l_text_view_primary_text)");
        this.primaryText = (LyricTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.l…text_view_secondary_text)");
        LyricTextView secondaryText = (LyricTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.l…zontal_text_view_subtext)");
        LyricTextView subtext = (LyricTextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.imgRightArrow);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.imgRightArrow)");
        ImageView rightArrow = (ImageView) findViewById4;
        // INVISIBLE keeps the secondary text's space while GONE removes the subtext's. Because
        // these three views are not stored, binding code cannot change them later, and every
        // recycled holder keeps this state.
        secondaryText.setVisibility(View.INVISIBLE);
        subtext.setVisibility(View.GONE);
        rightArrow.setVisibility(View.VISIBLE);
    }
}
