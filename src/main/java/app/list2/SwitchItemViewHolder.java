/*
 * Caches the views of a switch row that SettingsListAdapter builds for view type 1.
 */
package app.list2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SwitchItemViewHolder extends RecyclerView.ViewHolder {
   public final LyricTextView primaryText;
   public final LyricTextView secondaryText;
   public final LyricSwitch toggle;
   public final View parentLayout;

   public SwitchItemViewHolder(View view) {
      super(view);
      // primaryText is found under the layout's subtext id. MotionZoneAdapter inflates the same
      // switch-row layout for its own switch rows.
      this.primaryText = view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
      this.secondaryText = view.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
      this.toggle = view.findViewById(R.id.list_item_lyric_switch_view);
      this.parentLayout = view.findViewById(R.id.parent_lyt_multi_text_switch);
   }
}
