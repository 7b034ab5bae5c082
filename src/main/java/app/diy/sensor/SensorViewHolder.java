/*
 * A RecyclerView view holder for a sensor list row. It looks up the name text view and the image
 * view once, when the holder is created, so binding a row reuses them instead of searching the
 * view tree again.
 */
package app.diy.sensor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

public final class SensorViewHolder extends RecyclerView.ViewHolder {
    public final TextView sensorNameView;
    public final ImageView itemImage;

    public SensorViewHolder(@NonNull View view) {
        super(view);
        // Both fields are final and set only here; each is null if the inflated row lacks that id.
        sensorNameView       = view.findViewById(R.id.access_sensor_name);
        itemImage       = view.findViewById(R.id.list_item_lyric_image_view);
    }
}
