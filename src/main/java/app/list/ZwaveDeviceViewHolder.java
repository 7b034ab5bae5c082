/*
 * Holds a list row's single zwave_device_type text view, looked up once in the constructor so each
 * bind can set the device type text directly.
 */
package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class ZwaveDeviceViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView deviceType;

    public ZwaveDeviceViewHolder(View itemView) {
        super(itemView);
        this.deviceType = (LyricTextView) itemView.findViewById(R.id.zwave_device_type);
    }
}
