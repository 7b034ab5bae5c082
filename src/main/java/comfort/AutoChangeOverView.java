/*
 * Builds a dashboard panel holding two temperature choosers, one for heating and one for cooling,
 * and fills them from a thermostat device. The constructor inflates the shared dashboard frame,
 * adds the auto change-over item into that frame's parent layout and caches both choosers.
 * setDevice uses those cached fields, so it only works after construction.
 */
package comfort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.TemperatureView;

import app.thermostat.model.ThermostatMode;
import thermostat.ThermostatDevice;

public final class AutoChangeOverView extends LinearLayout {
    public TemperatureView heatingChooser;
    public TemperatureView coolingChooser;

    public AutoChangeOverView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.dashboard_cm_layout, this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_das_cm_dashboard_parent);
        View inflate = View.inflate(getContext(), R.layout.view_item_auto_changeover, null);
        linearLayout.addView(inflate);
        inflate.findViewById(R.id.auto_change_over_layout).setVisibility(View.VISIBLE);
        this.heatingChooser = (TemperatureView) inflate.findViewById(R.id.heating_chooser);
        this.coolingChooser = (TemperatureView) inflate.findViewById(R.id.cooling_chooser);
    }

    public void setDevice(ThermostatDevice device) {
        this.heatingChooser.setMode(ThermostatMode.Heat);
        this.coolingChooser.setMode(ThermostatMode.Cool);
        // Both choosers take the low setpoint of their own side, and device must be non-null or
        // this throws.
        this.heatingChooser.setTemperature(device.heatLowSetpoint);
        this.coolingChooser.setTemperature(device.coolLowSetpoint);
    }
}
