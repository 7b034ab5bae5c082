/*
 * Maps a location ID to the device PKI snapshot for that location. A lookup returns null for an
 * unknown ID, and a put replaces any earlier snapshot for the same ID. getPkiInfoList returns the
 * live map, so changes made through it affect the store.
 */
package app.security.pki;

import java.util.HashMap;
import java.util.Map;

public final class PkiInfoStore {

    private Map<String, DevicePkiSnapshot> pkiInfoByLocation = new HashMap<>();

    public DevicePkiSnapshot getPkiInfoByLocation(String id) {
        if (pkiInfoByLocation != null) {
            return pkiInfoByLocation.get(id);
        }
        return null;
    }

    public Map<String, DevicePkiSnapshot> getPkiInfoList() {
        return pkiInfoByLocation;
    }

    public void putPkiInfoByLocation(String locationId, DevicePkiSnapshot pkiInfo) {
        if (null == pkiInfoByLocation) {
            pkiInfoByLocation = new HashMap<String, DevicePkiSnapshot>();
        }

        pkiInfoByLocation.put(locationId, pkiInfo);
    }
}
