/*
 * Finds a row's primary text, sub text and image once at construction and exposes them as final
 * fields. Binding code can then set them directly each time the row is reused.
 */
package app.alert.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class TextImageViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView primaryText;
    public final LyricTextView subText;
    public final ImageView image;

    public TextImageViewHolder(final View itemView) {
        super(itemView);
        primaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        subText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        image = itemView.findViewById(R.id.list_item_lyric_image_view);
    }
}
