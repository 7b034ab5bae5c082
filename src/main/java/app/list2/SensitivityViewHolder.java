/*
 * Caches the text, icon, description-header and container views of a sensitivity row that
 * SettingsListAdapter builds for view type 4.
 */
package app.list2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SensitivityViewHolder extends RecyclerView.ViewHolder {
   public final LyricTextView primaryText;
   public final LyricTextView subText;
   public final ImageView icon;
   public final LyricTextView descHeader;
   public final View parentLayout;
   /**
    * Kept so that binding can read the adapter's fullAlpha and dimmedAlpha when it sets this row's
    * opacity.
    */
   public final SettingsListAdapter adapter;

   public SensitivityViewHolder(SettingsListAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      this.primaryText = view.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
      this.subText = view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
      this.icon = view.findViewById(R.id.list_item_lyric_image_view);
      this.descHeader = view.findViewById(R.id.sensitivity_desc_header);
      this.parentLayout = view.findViewById(R.id.parent_lyt);
   }
}
