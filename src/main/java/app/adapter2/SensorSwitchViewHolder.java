/*
 * Caches a sensor row's name editor, image and switch, each found by id once at construction.
 * ActionClickListener case 3 reads the switch's checked state from this holder when the row is
 * clicked.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;

public final class SensorSwitchViewHolder extends RecyclerView.ViewHolder {
    public final LyricEditText nameEdit;
    public final ImageView listItemImage;
    public final LyricSwitch sensorSwitch;

    public SensorSwitchViewHolder(View itemView) {
        super(itemView);
        nameEdit = itemView.findViewById(R.id.security_settings_edit_name);
        listItemImage = itemView.findViewById(R.id.settings_image_view_list_item);
        sensorSwitch = itemView.findViewById(R.id.sensor_switch);
    }
}
