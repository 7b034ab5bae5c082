/*
 * Caches a radio button, a title and a description from a list item view, found once at
 * construction so binding only sets their state.
 */
package app.alerts.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class RadioItemViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatRadioButton radioButton;
    public final LyricTextView title;
    public final LyricTextView description;

    public RadioItemViewHolder(View v) {
        super(v);
        // An id missing from the layout leaves its field null.
        this.radioButton = v.findViewById(R.id.radio_button);
        this.title = v.findViewById(R.id.list_item_title);
        this.description = v.findViewById(R.id.list_item_desc);
    }
}
