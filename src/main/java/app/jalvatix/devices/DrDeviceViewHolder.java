package app.jalvatix.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.diy.sensor.MultiTypeListAdapter;

import com.honeywell.android.lyric.R;

/**
 * Row of the demand-response device selection list (MultiTypeListAdapter variant 13): the device
 * name and its icon. A tap hands the row's DeviceSelectionUiModel to the adapter's
 * DeviceSelectionListener.
 */
public final class DrDeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MultiTypeListAdapter adapter;
    public final TextView nameText;
    public final ImageView iconView;

    public DrDeviceViewHolder(MultiTypeListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.nameText = itemView.findViewById(R.id.dr_device_name);
        this.iconView = itemView.findViewById(R.id.dr_device_icon);
        itemView.setClickable(true);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final DeviceSelectionListener listener = (DeviceSelectionListener) adapter.listener;
        final int position = getAdapterPosition();
        // Without a listener, or once the row has left the list, the tap does nothing.
        if (listener != null && adapter.items != null && position != RecyclerView.NO_POSITION) {
            listener.onDeviceSelected((DeviceSelectionUiModel) adapter.items.get(position));
        }
    }
}
