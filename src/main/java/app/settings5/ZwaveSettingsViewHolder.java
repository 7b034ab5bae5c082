package app.settings5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

/**
 * Row of the Z-Wave settings list (MultiTypeListAdapter variant 7): the device's name, its status
 * and an arrow; the whole row takes the tap.
 */
public final class ZwaveSettingsViewHolder extends RecyclerView.ViewHolder {
    public final View rowLayout;
    public final TextView titleText;
    public final TextView statusText;
    public final ImageView arrowIcon;

    public ZwaveSettingsViewHolder(View itemView) {
        super(itemView);
        this.rowLayout = itemView.findViewById(R.id.zwave_settings_row);
        this.titleText = itemView.findViewById(R.id.zwave_settings_title);
        this.statusText = itemView.findViewById(R.id.zwave_settings_status);
        this.arrowIcon = itemView.findViewById(R.id.zwave_settings_arrow);
    }
}
