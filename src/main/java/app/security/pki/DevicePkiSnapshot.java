/*
 * Holds one set of per-device PKI info keyed by string, plus the time it was last updated.
 * setDevicePkiInfoMap copies the given entries into its own map, so later changes to the argument
 * do not show here. getDevicePkiMap hands out the internal map itself.
 */
package app.security.pki;

import java.util.HashMap;
import java.util.Map;

public final class DevicePkiSnapshot {

    private long mUpdatedTimestamp;

    private Map<String, DevicePkiInfo> mDevicePkiInfoMap = new HashMap<String, DevicePkiInfo>();

    public Map<String, DevicePkiInfo> getDevicePkiMap() {
        return mDevicePkiInfoMap;
    }
    public long getUpdatedTimestamp() {
        return mUpdatedTimestamp;
    }

    public void setDevicePkiInfoMap(Map<String, DevicePkiInfo> devicePkiInfoMap) {
        if (null == mDevicePkiInfoMap) {
            mDevicePkiInfoMap = new HashMap<>();
        }
        // Clearing first makes this a replace, not a merge: keys absent from the new map are
        // dropped.
        mDevicePkiInfoMap.clear();
        mDevicePkiInfoMap.putAll(devicePkiInfoMap);
    }
    public void setUpdatedTimestamp(long updatedTimestamp) {
        mUpdatedTimestamp = updatedTimestamp;
    }
}
