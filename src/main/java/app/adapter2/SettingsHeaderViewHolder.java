/*
 * Holds the header text view of a settings list section, found by id once when the holder is
 * created so binding can reuse it.
 */
package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SettingsHeaderViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView headerText;

    public SettingsHeaderViewHolder(View itemView) {
        super(itemView);
        headerText = itemView.findViewById(R.id.settings_list_header_text);
    }
}
