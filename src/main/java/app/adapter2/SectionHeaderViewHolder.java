/*
 * Holds the text view of a device-type section header row, found once when the row view is
 * created.
 */
package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
	public final LyricTextView sectionHeaderView;

	public SectionHeaderViewHolder(View view) {
		super(view);
		sectionHeaderView = view.findViewById(R.id.device_type_section_header);
		view.findViewById(R.id.divider_line);
	}
}
