/*
 * Forwards a click on a dashboard device row to the DashboardCallback held as the adapter's
 * listener, passing the holder's current absolute adapter position. Both mode values make the same
 * call.
 */
package app.ui.list;

import android.view.View;

import app.adapter2.MultiTypeAdapter;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardCallback;

public final class DashboardClickListener implements View.OnClickListener {
    public final int mode;
    public final MultiTypeAdapter listener;
    public final DeviceViewHolder holder;

    public DashboardClickListener(MultiTypeAdapter multiTypeAdapter, DeviceViewHolder deviceViewHolder, int i) {
        this.mode = i;
        this.listener = multiTypeAdapter;
        this.holder = deviceViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((DashboardCallback) this.listener.listener).onDeviceSelected(this.holder.getAbsoluteAdapterPosition());
                return;
            default:
                ((DashboardCallback) this.listener.listener).onDeviceSelected(this.holder.getAbsoluteAdapterPosition());
                return;
        }
    }
}
