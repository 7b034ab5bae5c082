/*
 * Holds the icon, title and description views of a priority info row. They are looked up by id
 * once when the holder is built, so binding need not search the layout again.
 */
package app.alert.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class PriorityInfoViewHolder extends RecyclerView.ViewHolder {
   public final ImageView priorityInfoIcon;
   public final LyricTextView priorityInfoTitle;
   public final LyricTextView priorityInfoDescription;
   public PriorityInfoViewHolder(View view) {
      super(view);
      this.priorityInfoIcon = (ImageView)view.findViewById(R.id.priority_info_icon);
      this.priorityInfoTitle = (LyricTextView)view.findViewById(R.id.priority_info_title);
      this.priorityInfoDescription = (LyricTextView)view.findViewById(R.id.priority_info_description);
   }
}
