/*
 * Immutable grouping of a setpoint with its status, an index and a label, all set once in the
 * constructor.
 */
package setpoint;

import com.honeywell.granite.restclient.common.SetpointWithStatus;

public final class SetpointStatusHolder {
    public final SetpointWithStatus setpoint;
    public final Integer index;
    public final String label;

    public SetpointStatusHolder(Integer index, String label, SetpointWithStatus setpointWithStatus) {
        this.index = index;
        this.label = label;
        this.setpoint = setpointWithStatus;
    }
}
