/*
 * Keeps a reference to the header text view of a section row, found once when the holder is
 * created.
 */
package app.alerts.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

    public final LyricTextView sectionHeader;

    public SectionHeaderViewHolder(View itemView) {
        super(itemView);
        this.sectionHeader = itemView.findViewById(R.id.device_type_section_header);
    }
}
