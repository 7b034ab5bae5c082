/*
 * Backs a settings list of CameraPlaceholderItem rows in three kinds: switch rows (view type 1),
 * sensitivity rows (type 4) and section headers (type 6). onCreateViewHolder picks the holder
 * class from the type, and onBindViewHolder fills each holder according to its class from the item
 * at the same position. Enabled sensitivity rows get a click listener and full opacity, while
 * disabled ones are dimmed and made unclickable. The binding flag is raised while a switch row is
 * filled and switchListener is attached.
 */
package app.list2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

import app.camera.settings2.CameraPlaceholderItem;
import app.deviceflow.LogUtils;
import app.widget.CheckedChangeDispatcher;

import java.util.ArrayList;
import java.util.List;

public final class SettingsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Raw list whose elements are cast to CameraPlaceholderItem. A null constructor argument keeps
    * this empty list.
    */
   public List items = new ArrayList();
   public final Context context;
   public final SettingsItemListener listener;
   public final float fullAlpha = 1.0F;
   public final float dimmedAlpha = 0.42F;
   /**
    * A single instance is attached to every switch row.
    */
   public final CheckedChangeDispatcher switchListener = new CheckedChangeDispatcher(10, this);
   /**
    * True only while the switch-row branch of onBindViewHolder runs.
    */
   public boolean binding;

   public SettingsListAdapter(FragmentActivity activity, ArrayList items, SettingsItemListener listener) {
      if (items != null) {
         this.items = items;
      }

      this.listener = listener;
      this.context = activity;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final int getItemViewType(int position) {
      return ((CameraPlaceholderItem)this.items.get(position)).type;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // Every row, whatever its kind, first gets its item name as the description. Switch and
      // sensitivity rows then also describe their inner layout.
      viewHolder.itemView.setContentDescription(((CameraPlaceholderItem)this.items.get(position)).name);
      if (viewHolder instanceof SwitchItemViewHolder) {
         this.binding = true;
         SwitchItemViewHolder switchHolder = (SwitchItemViewHolder)viewHolder;
         switchHolder.primaryText.setText(((CameraPlaceholderItem)this.items.get(position)).name);
         switchHolder.secondaryText.setText(((CameraPlaceholderItem)this.items.get(position)).description);
         boolean checked = ((CameraPlaceholderItem)this.items.get(position)).visible;
         switchHolder.toggle.setChecked(checked);
         // The item rides on the switch's tag because one switchListener serves every switch row.
         switchHolder.toggle.setTag(this.items.get(position));
         switchHolder.toggle.setOnCheckedChangeListener(this.switchListener);
         switchHolder.toggle.setContentDescription(((CameraPlaceholderItem)this.items.get(position)).name);
         String switchDescription = ((CameraPlaceholderItem)this.items.get(position)).name + ((CameraPlaceholderItem)this.items.get(position)).description;
         if (((CameraPlaceholderItem)this.items.get(position)).visible) {
            switchDescription = switchDescription + this.context.getString(R.string.accessibility_enabled);
         } else {
            switchDescription = switchDescription + this.context.getString(R.string.accessibility_disabled);
         }

         switchHolder.parentLayout.setContentDescription(switchDescription);
         this.binding = false;
      } else if (viewHolder instanceof SensitivityViewHolder) {
         SensitivityViewHolder sensitivityHolder = (SensitivityViewHolder)viewHolder;
         sensitivityHolder.primaryText.setText(((CameraPlaceholderItem)this.items.get(position)).name);
         sensitivityHolder.subText.setText(((CameraPlaceholderItem)this.items.get(position)).description);
         // INVISIBLE keeps the icon's space, so the text does not shift between visible and hidden
         // items.
         if (((CameraPlaceholderItem)this.items.get(position)).visible) {
            sensitivityHolder.icon.setVisibility(View.VISIBLE);
         } else {
            sensitivityHolder.icon.setVisibility(View.INVISIBLE);
         }

         // The description header is hidden on every sensitivity row.
         sensitivityHolder.descHeader.setVisibility(View.GONE);
         // Enabled rows get a click listener created on each bind. Disabled rows are drawn at 0.42
         // alpha and made unclickable.
         if (((CameraPlaceholderItem)this.items.get(position)).enabled) {
            sensitivityHolder.itemView.setOnClickListener(new androidx.appcompat.widget.ListRowClickListener(this, 3, viewHolder));
            sensitivityHolder.itemView.setAlpha(sensitivityHolder.adapter.fullAlpha);
            sensitivityHolder.itemView.setClickable(true);
         } else {
            sensitivityHolder.itemView.setAlpha(sensitivityHolder.adapter.dimmedAlpha);
            sensitivityHolder.itemView.setClickable(false);
         }

         // The selected string is appended only for visible items. Otherwise the name and
         // description are used alone.
         String sensitivityDescription = ((CameraPlaceholderItem)this.items.get(position)).name + ((CameraPlaceholderItem)this.items.get(position)).description;
         if (((CameraPlaceholderItem)this.items.get(position)).visible) {
            sensitivityDescription = sensitivityDescription + this.context.getString(R.string.camera_motion_detection_zone_selected);
         } else {
            sensitivityDescription = sensitivityDescription + "";
         }

         sensitivityHolder.parentLayout.setContentDescription(sensitivityDescription);
      } else if (viewHolder instanceof SectionHeaderViewHolder) {
         SectionHeaderViewHolder headerHolder = (SectionHeaderViewHolder)viewHolder;
         headerHolder.sectionTitle.setText(((CameraPlaceholderItem)this.items.get(position)).name);
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Type 1 gives a switch row, 4 a sensitivity row and 6 a section header. Any other type
      // returns null.
      if (viewType != 1) {
         if (viewType != 4) {
            return viewType != 6 ? null : new SectionHeaderViewHolder(LogUtils.inflateLayout(parent, R.layout.view_section_header, parent, false));
         } else {
            View sensitivityView = LogUtils.inflateLayout(parent, R.layout.camera_settings_item_sensitivity_title_desc_image, parent, false);
            return new SensitivityViewHolder(this, sensitivityView);
         }
      } else {
         View switchView = LogUtils.inflateLayout(parent, R.layout.list_item_lyric_horizontal_multi_text_with_switch, parent, false);
         return new SwitchItemViewHolder(switchView);
      }
   }
}
