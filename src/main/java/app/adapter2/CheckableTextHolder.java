/*
 * Caches the views of a checkable text row so binding can set the text and the check mark without
 * searching the view tree again.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class CheckableTextHolder extends RecyclerView.ViewHolder {

    public final LyricTextView primaryText;

    public final ImageView checkImage;

    public CheckableTextHolder(View view)
    {
        super(view);

        primaryText = (LyricTextView)view.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);

        final LyricTextView subtextView = (LyricTextView) view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);

        checkImage = (ImageView)view.findViewById(R.id.list_item_lyric_image_view);

        // GONE keeps the row to one line of text; if the layout lacked this id, findViewById would
        // return null and this call would throw.
        subtextView.setVisibility(View.GONE);
    }

}
