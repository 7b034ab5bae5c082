/*
 * View holder for a schedule period row that adds a power mode label to the base period layout.
 * The constructor hides the before area and inflates an extra layout into the after area.
 * bindPeriod then shows an Off label and hides the set-point texts when the period's
 * PowerModeSetting is Off.
 */
package app.schedule.period;

import app.callbacks2.ProgressListener;
import app.schedule.ScheduleItem;
import devices2.Copyable;

import android.view.LayoutInflater;
import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import scheduling.model.SchedulePeriodViewHolder;

public final class PowerModeSetpointHolder extends SchedulePeriodViewHolder {
    public final LyricTextView parameterView;

    public PowerModeSetpointHolder(View itemView, ProgressListener listener) {
        super(itemView, listener);

        // With a null root, the inflated view's layout_ attributes are dropped, and afterLayout
        // gives it default parameters when it is added.
        View powerModeLayout = LayoutInflater.from(itemView.getContext())
                .inflate(R.layout.scheduling_period_setpoint_layout_bb, null);

        beforeLayout.setVisibility(View.GONE);
        if (powerModeLayout != null) {
            afterLayout.addView(powerModeLayout);
            afterLayout.setVisibility(View.VISIBLE);
        } else {
            afterLayout.setVisibility(View.GONE);
        }

        // Both set-point texts start visible here; bindPeriod hides them for periods whose power
        // mode is Off.
        coolingPointText.setVisibility(View.VISIBLE);
        heatingPointText.setVisibility(View.VISIBLE);

        parameterView = powerModeLayout.findViewById(R.id.scheduling_parameter);
    }

    @Override
    public void bindPeriod(ScheduleItem period) {
        super.bindPeriod(period);

        Copyable settings = period.source.timeSlots;
        if (settings instanceof PowerModeSetting) {
            String powerMode = ((PowerModeSetting) settings).getPowerMode();
            // Matched case-insensitively, so off or OFF also count; a null mode reads as On
            // through getPowerMode and is not treated as Off.
            if ("Off".equalsIgnoreCase(powerMode)) {
                parameterView.setVisibility(View.VISIBLE);
                parameterView.setText(R.string.power_mode_off);

                coolingPointText.setVisibility(View.GONE);
                // The cooling text is removed from the layout, while the heating text keeps its
                // space.
                heatingPointText.setVisibility(View.INVISIBLE);
            } else {
                parameterView.setVisibility(View.GONE);
            }
        } else {
            parameterView.setVisibility(View.GONE);
        }
    }
}
