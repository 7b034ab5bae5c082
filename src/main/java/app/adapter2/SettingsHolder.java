/*
 * Caches the title, value, hint and description image of one settings row, looked up once when the
 * holder is created, so that binding can set them directly.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SettingsHolder extends RecyclerView.ViewHolder {

    public final LyricTextView titleView;

    public final LyricTextView valueView;

    public final LyricTextView hintView;

    public final ImageView descImage;

    public SettingsHolder(View view)
    {
        super(view);

        titleView = (LyricTextView)view.findViewById(R.id.settings_title_view);
        valueView = (LyricTextView)view.findViewById(R.id.settings_value_view);
        hintView = (LyricTextView)view.findViewById(R.id.settings_hint_view);
        // Each id must exist in the inflated layout; otherwise the field is null and fails only
        // when a binder first touches it.
        descImage = (ImageView)view.findViewById(R.id.settings_desc_image);
    }

}
