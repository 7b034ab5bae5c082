/*
 * Builds a dashboard panel with a temperature up/down widget and shows a thermostat device in it
 * with the buttons turned off. The constructor inflates the dashboard frame, adds the stepper
 * layout and caches the widget, which setDevice later makes visible and fills.
 */
package comfort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.TemperatureWidgetView;

import thermostat.ThermostatDevice;

public final class TemperatureStepperView extends LinearLayout {
    public TemperatureWidgetView temperatureWidget;

    public TemperatureStepperView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.dashboard_cm_layout, this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_das_cm_dashboard_parent);
        View inflate = View.inflate(getContext(), R.layout.layout_cm_stepper, null);
        linearLayout.addView(inflate);
        this.temperatureWidget = (TemperatureWidgetView) inflate.findViewById(R.id.temp_up_down_view_parent);
    }

    public void setDevice(ThermostatDevice device) {
        this.temperatureWidget.setVisibility(View.VISIBLE);
        this.temperatureWidget.setThermostat(device);
        // Disabling comes after setThermostat, so both buttons end up disabled whatever that call
        // set.
        this.temperatureWidget.upButton.setEnabled(false);
        this.temperatureWidget.downButton.setEnabled(false);
    }
}
