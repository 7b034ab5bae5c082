/*
 * Caches a single line of text and an image for one row, using the same view ids as the checkable
 * row so both can share a layout.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class ImageTextHolder extends RecyclerView.ViewHolder {

    public final LyricTextView primaryText;

    public final ImageView imageView;

    public ImageTextHolder(View view)
    {
        super(view);

        primaryText = (LyricTextView)view.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);

        final LyricTextView subtextView = (LyricTextView) view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);

        imageView = (ImageView)view.findViewById(R.id.list_item_lyric_image_view);

        // Hidden once at creation, so rows bound to this holder never show subtext unless a caller
        // makes it visible again.
        subtextView.setVisibility(View.GONE);
    }

}
