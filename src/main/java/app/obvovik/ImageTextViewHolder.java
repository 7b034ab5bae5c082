/*
 * Caches one image view and four numbered text views of a list row so binding code can fill them
 * by field instead of by id lookup.
 */
package app.obvovik;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    /**
     * text1 to text4 match the ids ending in _1 to _4, in the same order.
     */
    public final LyricTextView text1;
    public final LyricTextView text2;
    public final LyricTextView text3;
    public final LyricTextView text4;

    /**
     * The five lookups run in order and each is null-checked before its cast, so a layout missing
     * any of these ids fails in this constructor with a NullPointerException, and a view of
     * another class fails with ClassCastException.
     */
    public ImageTextViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.image_view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(com.ho…ramework.R.id.image_view)");
        this.imageView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.list_item_lyric_horizontal_text_1);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(com.ho…_lyric_horizontal_text_1)");
        this.text1 = (LyricTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.list_item_lyric_horizontal_text_2);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(com.ho…_lyric_horizontal_text_2)");
        this.text2 = (LyricTextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.list_item_lyric_horizontal_text_3);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(com.ho…_lyric_horizontal_text_3)");
        this.text3 = (LyricTextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.list_item_lyric_horizontal_text_4);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(com.ho…_lyric_horizontal_text_4)");
        this.text4 = (LyricTextView) findViewById5;
    }
}
