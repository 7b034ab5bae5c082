/*
 * Holds the description, value, hint and selection-image views of a settings row. They are looked
 * up by id once, when the holder is created, so binding code can set them without calling
 * findViewById again.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SettingsViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView descView;
    public final LyricTextView valueView;
    public final LyricTextView hintView;
    public final ImageView selectionImage;

    public SettingsViewHolder(View view) {
        super(view);
        descView = view.findViewById(R.id.settings_desc);
        valueView = view.findViewById(R.id.settings_value);
        hintView = view.findViewById(R.id.settings_hint);
        selectionImage = view.findViewById(R.id.selection_image);
    }
}
