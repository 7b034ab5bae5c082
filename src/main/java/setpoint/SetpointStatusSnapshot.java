/*
 * Immutable record of an index, a label and a setpoint with status; it has the same shape as
 * SetpointStatusHolder.
 */
package setpoint;

import com.honeywell.granite.restclient.common.SetpointWithStatus;

public final class SetpointStatusSnapshot {
    public final Integer index;
    public final String label;
    public final SetpointWithStatus setpoint;

    public SetpointStatusSnapshot(Integer index, String label, SetpointWithStatus setpointWithStatus) {
        this.index = index;
        this.label = label;
        this.setpoint = setpointWithStatus;
    }
}
