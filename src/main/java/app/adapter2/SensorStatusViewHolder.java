/*
 * Holds the four text views of a sensor status row: name, system test status, battery level and
 * signal strength, looked up once at creation. The casts match the LyricTextView field types and
 * fail if the layout uses other view classes for these ids.
 */
package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SensorStatusViewHolder extends RecyclerView.ViewHolder {

	public final LyricTextView sensorName;

	public final LyricTextView systemTestStatus;

	public final LyricTextView batteryLevel;

	public final LyricTextView signalStrength;

	public SensorStatusViewHolder(View view) {
		super(view);
		sensorName = (LyricTextView)view.findViewById(R.id.sensor_name);
		systemTestStatus = (LyricTextView)view.findViewById(R.id.sensor_system_test_status);
		batteryLevel = (LyricTextView)view.findViewById(R.id.battery_level);
		signalStrength = (LyricTextView)view.findViewById(R.id.signal_stength);
	}
}
