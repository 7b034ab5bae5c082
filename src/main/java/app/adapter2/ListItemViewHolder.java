/*
 * Holds the one text view of a list item row, looked up by id once when the holder is built so
 * binding can reuse it.
 */
package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class ListItemViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView displayText;

    public ListItemViewHolder(View itemView) {
        super(itemView);
        displayText = itemView.findViewById(R.id.list_item_display_text);
    }
}
