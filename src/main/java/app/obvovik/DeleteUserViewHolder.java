/*
 * Caches the primary text, subtext and delete button views of a list row so binding code can set
 * them directly.
 */
package app.obvovik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class DeleteUserViewHolder extends RecyclerView.ViewHolder {
    public final LyricButton deleteButton;
    public final LyricTextView primaryText;
    public final LyricTextView subText;

    /**
     * Each findViewById result is null-checked before its cast, so a layout missing one of the
     * three ids throws a NullPointerException here rather than during binding, and a view of the
     * wrong class throws ClassCastException.
     */
    public DeleteUserViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.list_item_lyric_subtext_primary_text_view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.l…ubtext_primary_text_view)");
        this.primaryText = (LyricTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.list_item_lyric_subtext_sub_text_view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.l…ic_subtext_sub_text_view)");
        this.subText = (LyricTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.list_item_delete_user_button_view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.l…_delete_user_button_view)");
        this.deleteButton = (LyricButton) findViewById3;
    }
}
