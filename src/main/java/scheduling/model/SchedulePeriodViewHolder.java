/*
 * View holder for one schedule period row in a RecyclerView list. The constructor looks up the
 * row's views and makes the whole row clickable, passing the clicked adapter position to the
 * ProgressListener it was given. bindPeriod shows or hides the cooling and heating set points
 * according to the system mode of the current device in DeviceRegistry. It formats each value with
 * the degree string resource.
 */
package scheduling.model;

import app.schedule.ScheduleItem;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.ProgressListener;

import app.card.SortableCard;

import app.thermostat.model.SystemType;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import devicecache.DeviceRegistry;

import schedule5.ScheduleRecord;

import thermostat.ThermostatDevice;

public class SchedulePeriodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final FrameLayout afterLayout;
    public final FrameLayout beforeLayout;
    public final ProgressListener callback;
    public final LinearLayout dataRow;
    public final Context context;
    public final LyricTextView titleText;
    public final LyricTextView timeText;
    public final LyricTextView geofenceEnableButton;
    public final LyricTextView coolingPointText;
    public final LyricTextView heatingPointText;
    public final LyricTextView startEndTimeText;
    public final View setpointLayout;
    public final ImageView sleepSettingsImage;

    public SchedulePeriodViewHolder(View view, ProgressListener progressListener) {
        super(view);
        this.callback = progressListener;
        this.dataRow = (LinearLayout) view.findViewById(R.id.data_row);
        this.sleepSettingsImage = (ImageView) view.findViewById(R.id.scheduling_create_sleep_settings_image);
        this.titleText = (LyricTextView) view.findViewById(R.id.scheduling_period_title);
        this.timeText = (LyricTextView) view.findViewById(R.id.scheduling_period_time);
        this.geofenceEnableButton = (LyricTextView) view.findViewById(R.id.geofence_enable_btn);
        this.coolingPointText = (LyricTextView) view.findViewById(R.id.scheduling_period_cooling_point);
        this.heatingPointText = (LyricTextView) view.findViewById(R.id.scheduling_period_heating_point);
        this.startEndTimeText = (LyricTextView) view.findViewById(R.id.scheduling_period_startEnd_time);
        this.setpointLayout = view.findViewById(R.id.schedule_period_setpoint_layout);
        this.beforeLayout = (FrameLayout) view.findViewById(R.id.custom_layout_before);
        this.afterLayout = (FrameLayout) view.findViewById(R.id.custom_layout_after);
        // Registering on the root view makes a tap anywhere on the row trigger onClick.
        view.setOnClickListener(this);
        this.context = view.getContext();
    }

    /**
     * Expects a current device in DeviceRegistry and a period whose record holds
     * TemperatureSetPoints, since both are cast without a check. Only the set point views change
     * here; the other text views keep whatever they already show.
     */
    public void bindPeriod(ScheduleItem scheduleItem) {
        SystemType systemMode = ((ThermostatDevice) ((SortableCard) DeviceRegistry.instance.receiver)).systemMode;
        Context context = this.context;
        ScheduleRecord record = scheduleItem.source;
        // HeatCoolSystem passes both checks, so it shows both values. CoolSystem shows only
        // cooling, HeatSystem shows only heating, and any other mode hides both.
        if (systemMode == SystemType.CoolSystem || systemMode == SystemType.HeatCoolSystem) {
            coolingPointText.setVisibility(View.VISIBLE);
            coolingPointText.setText(String.format(context.getString(R.string.temperature_with_degree), ((TemperatureSetPoints) record.timeSlots).coolSetPoint.formatValue()));
        } else {
            coolingPointText.setVisibility(View.GONE);
        }
        if (systemMode == SystemType.HeatSystem || systemMode == SystemType.HeatCoolSystem) {
            heatingPointText.setVisibility(View.VISIBLE);
            heatingPointText.setText(String.format(context.getString(R.string.temperature_with_degree), ((TemperatureSetPoints) record.timeSlots).heatSetPoint.formatValue()));
        } else {
            heatingPointText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has no current
        // position, and that value is passed through unchanged.
        callback.onProgress(getAdapterPosition());
    }
}
