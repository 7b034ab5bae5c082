/*
 * View holder for a row showing a primary and a secondary text, with the subtext hidden and a
 * brightness row view kept for the adapter.
 */
package app.list2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class TwoTextHolder extends RecyclerView.ViewHolder {
    public final LyricTextView primaryText;
    public final LyricTextView secondaryText;

    public final View brightnessRow;

    public TwoTextHolder(final View itemView) {
        super(itemView);
        this.primaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        this.secondaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        // The subtext is hidden once, at creation, and is not stored, so the holder gives binding
        // code no field to show it again.
        itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext).setVisibility(View.GONE);
        this.brightnessRow= itemView.findViewById(R.id.fragment_hardware_settings_brightness);
    }
}
