package comfort;

import app.thermostat.model.ThermostatMode;

import com.honeywell.granite.framework.utils.Temperature;

/**
 * Told when the user changes a setpoint on a comfort control.
 */
public interface ComfortListener {
    /** The mode the control is in, and the new heat and cool setpoints. */
    void onTemperatureChanged(ThermostatMode thermostatMode, Temperature heatTemperature, Temperature coolTemperature);
}
