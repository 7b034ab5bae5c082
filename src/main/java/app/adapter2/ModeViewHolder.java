/*
 * Caches the icon, title and description views of a mode row, each found by id in the row when the
 * holder is built. A row layout lacking one of these ids leaves that field null.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class ModeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView modeIcon;
    public final LyricTextView modeTitle;
    public final LyricTextView modeDesc;

    public ModeViewHolder(View itemView) {
        super(itemView);
        modeIcon = itemView.findViewById(R.id.mode_icon);
        modeTitle = itemView.findViewById(R.id.mode_title);
        modeDesc = itemView.findViewById(R.id.mode_desc);
    }
}
