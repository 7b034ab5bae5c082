package app.ui.list;

import android.view.View;

import app.adapter2.MultiTypeAdapter;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardCallback;

/**
 * Click on a dashboard device tile (MultiTypeAdapter view type 7). Kind 0 is the add button of the
 * add-device tile, kind 1 the container of any other device; both report the tile's position to
 * the dashboard, which tells the two apart by the view at that position.
 */
public final class DeviceContainerClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final DeviceViewHolder holder;
    public final int kind;

    public DeviceContainerClickListener(MultiTypeAdapter adapter, DeviceViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // A holder that is no longer bound has no position to report.
        if (position == -1) {
            return;
        }
        ((DashboardCallback) adapter.listener).onDeviceSelected(position);
    }
}
