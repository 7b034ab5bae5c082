/*
 * Holds the title, value, icon and row container views of one settings list row, found once by id
 * when the holder is created so binding code can reuse them.
 */
package app.settings5;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SettingsViewHolder extends RecyclerView.ViewHolder
{
    public SettingsViewHolder(final View itemView)
    {
        super(itemView);

        // findViewById returns null when the row layout lacks an id, and the matching field then
        // stays null.
        titleView = (LyricTextView) itemView.findViewById(R.id.settings_title_view);
        valueView = (LyricTextView) itemView.findViewById(R.id.settings_value_view);
        iconView = (ImageView) itemView.findViewById(R.id.settings_desc_image);
        rowParent = (LinearLayout) itemView.findViewById(R.id.ll_row_parent);
    }

    public final LyricTextView titleView;

    public final LyricTextView valueView;

    public final ImageView iconView;

    public final LinearLayout rowParent;
}
