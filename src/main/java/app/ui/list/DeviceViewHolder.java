/*
 * Holds the device LinearLayout found by id in a row view. It has no click handling or binding
 * logic of its own.
 */
package app.ui.list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout deviceContainer;

    public DeviceViewHolder(View view) {
        super(view);
        this.deviceContainer = (LinearLayout) view.findViewById(R.id.device);
    }
}
