/*
 * Holds the title view of a section-header row, which SettingsListAdapter fills with the item's
 * name for view type 6.
 */
package app.list2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
   public final LyricTextView sectionTitle;

   public SectionHeaderViewHolder(View view) {
      super(view);
      this.sectionTitle = view.findViewById(R.id.device_type_section_header);
   }
}
