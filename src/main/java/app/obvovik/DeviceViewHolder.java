/*
 * Wraps a device row, keeping the AnalyticsTracker passed in and the row's LinearLayout, and
 * registers itself as the click handler for the whole row.
 */
package app.obvovik;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

public final class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final AnalyticsTracker adapter;
    public final LinearLayout device;

    public DeviceViewHolder(AnalyticsTracker adapter, View v) {
        super(v);
        this.adapter = adapter;
        View findViewById = v.findViewById(R.id.device);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "v.findViewById(R.id.device)");
        this.device = (LinearLayout) findViewById;
        // -2 is LayoutParams.WRAP_CONTENT for width and height; with zero margins this replaces
        // whatever the layout declared.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(0, 0, 0, 0);
        this.device.setLayoutParams(layoutParams);
        v.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        if (this.adapter.listener != null) {
            getBindingAdapterPosition();
        }
    }
}
