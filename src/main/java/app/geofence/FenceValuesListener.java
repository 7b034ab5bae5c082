/*
 * Callback through which a geofence editor hands back its edited fence values.
 */
package app.geofence;

import com.honeywell.granite.framework.geofence.model.FenceViewValues;

public interface FenceValuesListener {
    void setFenceValues(FenceViewValues fenceValues);
}
