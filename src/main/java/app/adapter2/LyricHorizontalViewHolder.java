/*
 * Caches the primary text, subtext and image of a horizontal list row. The subtext starts hidden,
 * so a bind that needs it must make it visible again.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class LyricHorizontalViewHolder extends RecyclerView.ViewHolder {

    public final LyricTextView primaryText;
    public final LyricTextView subtext;
    public final ImageView imageView;

    public LyricHorizontalViewHolder(@NonNull View itemView) {
        super(itemView);
        primaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        subtext = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        imageView = itemView.findViewById(R.id.list_item_lyric_image_view);
        // Runs once per holder, so a reused holder keeps whatever visibility its last bind set.
        subtext.setVisibility(View.GONE);
    }

}
