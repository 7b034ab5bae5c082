/*
 * Holds the views of a temperature alert row, looked up once from the same ids as the percentage
 * row, so both spinner listeners recognise its spinners.
 */
package app.alerts.ui;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class AlertRangeViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView rangeSecondaryText;
    public final View rangeLayout;
    /**
     * The below and above spinners carry the ids that the range listener compares against.
     */
    public final Spinner belowSpinner;
    public final Spinner aboveSpinner;

    /**
     * Starts false, and nothing in this class sets it.
     */
    public boolean expanded;

    public AlertRangeViewHolder(View itemView) {
        super(itemView);

        final LyricTextView sectionHeader = (LyricTextView)itemView.findViewById(R.id.alert_title_layout);

        this.belowSpinner = (Spinner)itemView.findViewById(R.id.fragment_high_low_alert_setting_below_spinner);
        this.aboveSpinner = (Spinner)itemView.findViewById(R.id.fragment_high_low_alert_setting_above_spinner);
        this.rangeSecondaryText = (LyricTextView)itemView.findViewById(R.id.alert_range_secondary_text);
        this.rangeLayout = itemView.findViewById(R.id.temperature_alert_range_spinner_layout);
        this.expanded = false;
    }
}
