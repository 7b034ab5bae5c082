/*
 * Holds the views of a sensor issue row: the sensor name, its priority text and a low-battery
 * icon. They are looked up once when the row is created so binding code can set them directly.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SensorIssueViewHolder extends RecyclerView.ViewHolder {

	public final LyricTextView nameView;

	public final LyricTextView priorityView;

	public final ImageView lowBatteryIcon;

	public SensorIssueViewHolder(View view) {
		super(view);
		nameView = view.findViewById(R.id.sensor_name);
		priorityView = view.findViewById(R.id.sensor_issue_priority_text);
		lowBatteryIcon = view.findViewById(R.id.status_low_battery);
	}
}
