/*
 * View holder for a text row: it keeps the primary, secondary and subtext views plus the
 * brightness row view, each found by id at creation. An id absent from the inflated layout leaves
 * its field null.
 */
package app.list2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public
final   class ClipListAdapter extends RecyclerView.ViewHolder {
    public final LyricTextView secondaryText;

    public final LyricTextView primaryText;
    public final LyricTextView   subtext;

    public final View brightnessRow;

    public
    ClipListAdapter(final View view)
    {
        super(view);
        this.primaryText = view.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        this.subtext   = view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        this.secondaryText = view.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        this.brightnessRow = view.findViewById(R.id.fragment_hardware_settings_brightness);
    }

}
