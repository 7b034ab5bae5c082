/*
 * Holds one row of a RecyclerView. It keeps the row's title text view for binding, and shows the
 * device-select container as soon as the holder is created.
 */
package app.devicepicker.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

import support.Preconditions;

public final class DeviceSelectViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public DeviceSelectViewHolder(View view) {
        super(view);
        View textView = view.findViewById(R.id.select_device_title);
        Preconditions.checkNotNullExpressionValue(textView, "view.findViewById(R.id.select_device_title)");
        titleView = (TextView) textView;
        // The container is not kept as a field, so after construction its visibility cannot be
        // changed through this holder.
        View linearLayout = view.findViewById(R.id.diy_select_device);
        Preconditions.checkNotNullExpressionValue(linearLayout, "view.findViewById(R.id.diy_select_device)");
        ((LinearLayout) linearLayout).setVisibility(View.VISIBLE);
    }
}
