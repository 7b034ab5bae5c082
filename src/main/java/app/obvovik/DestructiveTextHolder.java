/*
 * Caches the one text view of a list row, looked up once when the holder is made so binding needs
 * no further search.
 */
package app.obvovik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import kotlin.jvm.internal.Intrinsics;

public final class DestructiveTextHolder extends RecyclerView.ViewHolder {
    public final LyricTextView destructiveTextView;

    public DestructiveTextHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.destructive_text_view);
        // Throws right away if the row layout lacks this view.
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.destructive_text_view)");
        this.destructiveTextView = (LyricTextView) findViewById;
    }
}
