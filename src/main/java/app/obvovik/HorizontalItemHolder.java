/*
 * Caches the text views of a horizontal list row, looked up once when the holder is built so the
 * adapter can fill them on each bind without searching the row again.
 */
package app.obvovik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import kotlin.jvm.internal.Intrinsics;

public final class HorizontalItemHolder extends RecyclerView.ViewHolder {
    public final LyricTextView badgeTextView;
    public final LyricTextView primaryTextView;
    public final LyricTextView secondaryTextView;
    public final LyricTextView subtextView;

    /**
     * The itemView must come from a layout containing all four ids; the fields are final and set
     * only here.
     */
    public HorizontalItemHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        // Each lookup is checked before its cast, so a layout missing any one of these ids makes
        // the constructor throw rather than leave a null field behind.
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.l…l_text_view_primary_text)");
        this.primaryTextView = (LyricTextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.l…text_view_secondary_text)");
        this.secondaryTextView = (LyricTextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.l…zontal_text_view_subtext)");
        this.subtextView = (LyricTextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.list_item_lyric_horizontal_badge_text);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.l…ic_horizontal_badge_text)");
        this.badgeTextView = (LyricTextView) findViewById4;
    }
}
