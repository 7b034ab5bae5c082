/*
 * Holds the single link text view of a horizontal row; the constructor throws a
 * NullPointerException if the layout lacks that id.
 */
package app.obvovik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class HorizontalLinkViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView linkText;

    public HorizontalLinkViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.horizontal_link_text);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.horizontal_link_text)");
        this.linkText = (LyricTextView) findViewById;
    }
}
