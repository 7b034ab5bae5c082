/*
 * Holds the title, description and selection image views of a sensitivity option row. Each is
 * found by id once when the holder is built, so rows can be rebound without new lookups.
 */
package app.alert.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SensitivityViewHolder extends RecyclerView.ViewHolder {
   public final LyricTextView sensitivityDesc;
   public final LyricTextView sensitivityTitle;
   public final ImageView selectionImage;
  public SensitivityViewHolder(View view) {
      super(view);
      this.sensitivityTitle = (LyricTextView)view.findViewById(R.id.stat_sensitivity_title);
      this.sensitivityDesc = (LyricTextView)view.findViewById(R.id.stat_sensitivity_desc);
      this.selectionImage = (ImageView)view.findViewById(R.id.selection_image);
   }
}
