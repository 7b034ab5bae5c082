/*
 * Finds a row's title and icon views once, when the holder is built, so each bind reuses them, and
 * keeps the adapter that created the row.
 */
package app.obvovik;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.diy.sensor.MultiTypeListAdapter;

import com.honeywell.android.lyric.R;

/**
 * Row of MultiTypeListAdapter variant 16: a title with an icon; the adapter binds both.
 */
public final class DeviceSelectionViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final TextView titleText;
    public final ImageView iconView;

    public DeviceSelectionViewHolder(MultiTypeListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // findViewById returns null when the inflated row lacks either id, so these fields stay
        // null.
        this.titleText = itemView.findViewById(R.id.device_selection_title);
        this.iconView = itemView.findViewById(R.id.device_selection_icon);
    }
}
