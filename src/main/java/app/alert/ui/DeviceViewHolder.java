/*
 * Holds the views of one device row: name, description, a selection check box, an expand icon and
 * a container for grouped devices. Each is looked up once by id when the holder is built.
 */
package app.alert.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
   public final LyricTextView deviceDescription;
   public final LyricTextView deviceName;
   public final CheckBox deviceSelect;
   public final ImageView expandIcon;
   public final LinearLayout groupDevices;

   public DeviceViewHolder(View view) {
      super(view);
      this.deviceName = (LyricTextView)view.findViewById(R.id.device_name_tv);
      this.deviceDescription = (LyricTextView)view.findViewById(R.id.device_description_tv);
      this.deviceSelect = (CheckBox)view.findViewById(R.id.device_select_radio_btn);
      this.groupDevices = (LinearLayout)view.findViewById(R.id.group_devices_ll);
      this.expandIcon = (ImageView)view.findViewById(R.id.expand_icon);
      // Marks the name text as the label of the check box, so accessibility services announce the
      // name together with it.
      this.deviceName.setLabelFor(R.id.device_select_radio_btn);
      // The expand icon's tag holds a string resource id, not the string itself.
      this.expandIcon.setTag(R.string.devices_expand);
      this.deviceName.setTag(Boolean.FALSE);
   }
}
