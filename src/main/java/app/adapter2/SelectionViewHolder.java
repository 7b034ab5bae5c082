/*
 * Caches the four views of a settings selection row: description, current value, hint text and
 * selection image. Each is found by id once when the holder is created, and a layout missing an id
 * leaves that field null.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SelectionViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView descText;
    public final LyricTextView valueText;
    public final LyricTextView hintText;
    public final ImageView selectionImage;

    public SelectionViewHolder(View itemView) {
        super(itemView);
        descText = itemView.findViewById(R.id.settings_desc);
        valueText = itemView.findViewById(R.id.settings_value);
        hintText = itemView.findViewById(R.id.settings_hint);
        selectionImage = itemView.findViewById(R.id.selection_image);
    }
}
