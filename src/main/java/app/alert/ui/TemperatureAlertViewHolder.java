/*
 * Looks up the views of a temperature high/low alert row: the below and above spinners, the range
 * summary text and the spinner container. AlertSpinnerListener2 receives this holder and passes it
 * to the adapter's range binder after each spinner change.
 */
package app.alert.ui;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class TemperatureAlertViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView rangeText;
    public final Spinner belowSpinner;
    public final Spinner aboveSpinner;
    public final View rangeLayout;

    /**
     * Starts false in each new holder; only outside code changes it.
     */
    public boolean expanded;

    public TemperatureAlertViewHolder(final View itemView) {
        super(itemView);
        final LyricTextView alertTitle = itemView.findViewById(R.id.alert_title_layout);
        belowSpinner = itemView.findViewById(R.id.fragment_high_low_alert_setting_below_spinner);
        aboveSpinner = itemView.findViewById(R.id.fragment_high_low_alert_setting_above_spinner);
        rangeText = itemView.findViewById(R.id.alert_range_secondary_text);
        rangeLayout = itemView.findViewById(R.id.temperature_alert_range_spinner_layout);
        expanded = false;
    }
}
