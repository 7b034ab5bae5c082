/*
 * Immutable triple that pairs a thermostat Mode with an index and a display label, all set at
 * construction.
 */
package setpoint;

import com.honeywell.granite.restclient.deviceAPIs.thermostatChangeableValues.request.Mode;

public final class ModeHolder {
    public final Mode mode;
    public final Integer index;
    public final String label;

    public ModeHolder(Integer index, String label, Mode mode) {
        this.index = index;
        this.label = label;
        this.mode = mode;
    }
}
