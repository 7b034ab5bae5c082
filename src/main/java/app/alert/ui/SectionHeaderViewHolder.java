/*
 * Holds the single header text view of a section divider row, found once when the holder is
 * created so binders can set its text directly.
 */
package app.alert.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
  public final LyricTextView headerText;

  public SectionHeaderViewHolder(final View itemView) {
    super(itemView);

    headerText = itemView.findViewById(R.id.device_type_section_header);
  }
}
