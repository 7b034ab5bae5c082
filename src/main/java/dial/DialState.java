package dial;

import app.thermostat.model.SystemType;
import app.thermostat.model.ThermostatMode;

import com.honeywell.granite.framework.utils.TemperatureUnit;

/**
 * Mutable dial state; DialController keeps value within minValue and maxValue when it applies a
 * change.
 */
public final class DialState {
    public boolean active = false;
    public float value;
    public ThermostatMode hvacMode = ThermostatMode.Cool;
    public TemperatureUnit temperatureUnit = TemperatureUnit.Fahrenheit;
    public float displayOffset;
    public float glowEnd;
    public float glowStart;
    public float maxValue;
    public float minValue;
    public float step;
    /** The thermostat's selected setpoint; value moves from it while the dial turns. */
    public float setpoint;
    /** The thermostat's system type when the state was last taken from it. */
    public SystemType systemMode;

    /**
     * Maps auto and transitional heat or cool variants to plain Heat or Cool; every other mode is
     * returned unchanged.
     */
    public ThermostatMode getEffectiveMode() {
        if (this.hvacMode == ThermostatMode.AutoHeat || this.hvacMode == ThermostatMode.Heat_Trans || this.hvacMode == ThermostatMode.AutoHeat_Trans) {
            return ThermostatMode.Heat;
        }
        return (this.hvacMode == ThermostatMode.AutoCool || this.hvacMode == ThermostatMode.Cool_Trans || this.hvacMode == ThermostatMode.AutoCool_Trans) ? ThermostatMode.Cool : this.hvacMode;
    }
}
