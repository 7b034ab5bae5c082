/*
 * Binds a list of DeviceDescriptor entries into rows inflated from a multiple-device list layout.
 * Each row shows the device name, and its setup button gets an ActionClickListener that carries
 * this adapter, the code 11 and that row's item.
 */
package app.diy.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ActionClickListener;
import app.deviceflow.LogUtils;
import app.editor.ActionDispatcher;
import diy.device.session.DeviceDescriptor;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;
import java.util.List;

public final class DeviceListAdapter extends RecyclerView.Adapter {
    public final ActionDispatcher listener;
    public final List<DeviceDescriptor> items;

    public DeviceListAdapter(ActionDispatcher listener, ArrayList<DeviceDescriptor> items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        // A null list gives zero rows, so onBindViewHolder is never called and its unchecked get
        // on items is never reached.
        return list != null ? list.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceDescriptor item = this.items.get(position);
        // The cast holds because onCreateViewHolder only ever returns a DeviceViewHolder.
        DeviceViewHolder viewHolder = (DeviceViewHolder) holder;

        viewHolder.deviceNameText.setText(item.getName());

        View setupButton = viewHolder.setupButton;
        setupButton.setClickable(true);
        // A new listener is set on every bind, so a recycled row always carries the item now at
        // its position and not the one it held before.
        setupButton.setOnClickListener(new ActionClickListener(this, 11, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LogUtils.inflateLayout(parent, R.layout.diy_fcna_multiple_device_list_item, parent, false);
        return new DeviceViewHolder(view);
    }
}
