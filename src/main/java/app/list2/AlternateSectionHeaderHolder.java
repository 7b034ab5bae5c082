/*
 * View holder for a section header row; it keeps the header text view found by the
 * device_type_section_header id for an adapter to fill.
 */
package app.list2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class AlternateSectionHeaderHolder extends RecyclerView.ViewHolder {
    public final LyricTextView header;

    public AlternateSectionHeaderHolder(final View itemView) {
        super(itemView);
        this.header = itemView.findViewById(R.id.device_type_section_header);
    }

}
