/*
 * View holder for a row with an icon, primary text and subtext, plus the row's parent layout, all
 * found by id at creation so an adapter can fill or style them.
 */
package app.list2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class ImageItemHolder extends RecyclerView.ViewHolder
{
    public final View parentLayout;
    public final LyricTextView primaryText;
    public final LyricTextView   subtext;
    public final ImageView icon;

    public ImageItemHolder(final View view)
    {
        super(view);
        this.parentLayout = view.findViewById(R.id.parent_lyt);
        this.primaryText = view.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        this.subtext  = view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        this.icon    = view.findViewById(R.id.list_item_lyric_image_view);
    }
}
