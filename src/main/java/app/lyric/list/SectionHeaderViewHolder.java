/*
 * Holds a section header row, finding its header text and divider once per holder. It fails
 * through Preconditions if either id is missing from the inflated layout. LyricListAdapter sets
 * the header text and shows the divider on every header except the one at position 0.
 */
package app.lyric.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import support.Preconditions;

public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    public final View dividerLine;
    public final LyricTextView sectionHeader;

    public SectionHeaderViewHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.device_type_section_header);
        Preconditions.checkNotNullExpressionValue(viewFindViewById,
                "view.findViewById(R.id.device_type_section_header)");
        this.sectionHeader = (LyricTextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.divider_line);
        Preconditions.checkNotNullExpressionValue(viewFindViewById2,
                "view.findViewById(R.id.divider_line)");
        // The divider is kept as a plain View because only its visibility is ever changed.
        this.dividerLine = viewFindViewById2;
    }
}
