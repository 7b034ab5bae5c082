/*
 * Holds the views of one sensor row: name, temperature, humidity and an error text, plus the row's
 * parent kept as a plain View. Each is looked up by id once in the constructor.
 */
package app.alert.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SensorViewHolder extends RecyclerView.ViewHolder {
   public final LyricTextView humidity;
   public final View sensorItemParent;
   public final LyricTextView sensorError;
   public final LyricTextView sensorName;
   public final LyricTextView temperature;

   public SensorViewHolder(View view) {
      super(view);
      this.sensorName = (LyricTextView) view.findViewById(R.id.sensor_name);
      this.temperature = (LyricTextView)view.findViewById(R.id.temperature);
      this.humidity = (LyricTextView)view.findViewById(R.id.humidity);
      // The parent view is not cast, so any view class in the layout works here.
      this.sensorItemParent = view.findViewById(R.id.sensor_item_parent);
      this.sensorError = (LyricTextView)view.findViewById(R.id.sensor_error);
   }
}
