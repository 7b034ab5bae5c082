package away;

import app.thermostat.model.FanMode;

import com.honeywell.granite.framework.utils.Temperature;

/**
 * A thermostat's dehumidify-away state as its status reports it: whether it is on, the
 * dehumidify level (percent), the cool setpoint held while away, and the fan mode.
 */
public final class AwayModeState {
    public boolean active;
    public final int dehumidifyLevel;
    public final Temperature coolSetpoint;
    public FanMode fanMode;

    public AwayModeState(boolean active, int dehumidifyLevel, Temperature coolSetpoint) {
        this.active = active;
        this.dehumidifyLevel = dehumidifyLevel;
        this.coolSetpoint = coolSetpoint;
    }
}
