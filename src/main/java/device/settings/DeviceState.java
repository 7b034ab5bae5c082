/*
 * Mutable snapshot of a thermostat's profile, heating and cooling flags, setpoint limits, hold
 * settings and temperatures. A copy constructor duplicates all nine fields, and equality compares
 * them field by field.
 */
package device.settings;

import app.model3.CirculationMode;
import java.util.Objects;

public final class DeviceState {
    public CirculationMode profile;
    public Boolean heatingEnabled;
    public Boolean coolingEnabled;
    public int setpointMin;
    public int setpointMax;
    public int holdMinutes;
    public Integer overrideTemp;
    public int holdType;
    public float targetTemp;

    /**
     * With useOverride, returns overrideTemp times 10 as a float, counting null as 0: an override
     * of 21 gives 210.0f, and no override gives 0.0f. Otherwise it returns targetTemp unchanged.
     */
    public float temp(boolean useOverride) {
        if (useOverride) {
            Integer override = this.overrideTemp;
            return (override != null ? override.intValue() : 0) * 10.0f;
        }
        return this.targetTemp;
    }

    /**
     * Any object that is not a DeviceState, including null, falls through to Object.equals, which
     * returns false for it.
     */
    public boolean equals(Object other) {
        if (other instanceof DeviceState) {
            DeviceState deviceState = (DeviceState) other;
            return this.profile == deviceState.profile && this.coolingEnabled == deviceState.coolingEnabled && this.heatingEnabled == deviceState.heatingEnabled && this.holdType == deviceState.holdType && this.holdMinutes == deviceState.holdMinutes && this.setpointMin == deviceState.setpointMin && this.setpointMax == deviceState.setpointMax && this.overrideTemp == deviceState.overrideTemp && this.targetTemp == deviceState.targetTemp;
        }
        return super.equals(other);
    }

    public int hashCode() {
        // Adding 0.0f turns -0.0f into 0.0f, matching the == comparison in equals.
        return Objects.hash(this.profile, this.coolingEnabled, this.heatingEnabled, this.holdType, this.holdMinutes, this.setpointMin, this.setpointMax, this.overrideTemp, this.targetTemp + 0.0f);
    }

    /**
     * The copy and the source share the profile object and the boxed values rather than holding
     * duplicates of them.
     */
    public DeviceState(DeviceState cache) {
        this.profile = cache.profile;
        this.heatingEnabled = cache.heatingEnabled;
        this.coolingEnabled = cache.coolingEnabled;
        this.setpointMin = cache.setpointMin;
        this.setpointMax = cache.setpointMax;
        this.holdMinutes = cache.holdMinutes;
        this.overrideTemp = cache.overrideTemp;
        this.holdType = cache.holdType;
        this.targetTemp = cache.targetTemp;
    }

    /**
     * Leaves every field at its default: null for objects, 0 for ints and 0.0f for targetTemp.
     */
    public DeviceState() {
    }
}
