/*
 * Process-wide singleton that holds the user's locations and the current selection. Locations live
 * in locationStore. The selected location is cached in selectedLocation and its id is stored in
 * shared preferences, so getSelectedLocation can restore it and setSelectedLocation keeps the
 * cache and the preference in step. Index maps turn a location id or a numeric device-type id into
 * a position, and geofences are looked up by id.
 */
package app.model;

import android.content.Intent;

import app.diy3.JsonUtils;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.featuresupport.response.FeatureSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public final class LocationManager2 {
    public static final LocationManager2 INSTANCE = new LocationManager2();

    public ActivityType currentActivity;

    public final LocationCollection locationStore = new LocationCollection();
    /**
     * Maps a location id to a collection whose first Integer is the position that
     * findLocationIndex returns.
     */
    public final HashMap locationIndex = new HashMap();
    public final HashMap sceneMap = new HashMap();
    public CircularList pendingSync = new CircularList();
    public List locations;
    /**
     * Keyed by Integer, so findDeviceTypeIndex parses string ids to reach it. The field is not
     * final and may be replaced or set to null.
     */
    public HashMap deviceIndex = new HashMap();

    public boolean initialized;

    /**
     * Cache read by getSelectedLocation; write it through setSelectedLocation so the stored id
     * stays in step.
     */
    public LocationModel selectedLocation;

    public HashSet seenIds = new HashSet();

    public final CircularList pendingQueue = new CircularList();
    public boolean loading = false;
    public FeatureSupport featureSupport;
    public final ArrayList pendingActions = new ArrayList();
    public Intent intent;
    public final LinkedHashMap geofences = new LinkedHashMap();

    // Restores the stored selection, falling back to the first location when it no longer exists.
    public final LocationModel getSelectedLocation() {
        // An empty store leaves the cache null and returns null, so the next call tries again.
        if (this.selectedLocation == null) {
            LocationCollection store = this.locationStore;
            if (!store.getItems().isEmpty()) {
                String locationId = SharedPrefManager.getInstance().preferences
                        .getString("SharedPrefManager.selected.location.id", "");
                if (store.store.isExists(locationId)) {
                    // Found: the location is cached without rewriting the preference, which
                    // already holds this id.
                    this.selectedLocation = store.getLocation(locationId);
                } else {
                    // Stores the first location's id as well as caching the location.
                    this.setSelectedLocation(store.getItems().get(0));
                }
            }
        }

        return this.selectedLocation;
    }

    public final void setSelectedLocation(LocationModel location) {
        if (location != null) {
            SharedPrefManager prefManager = SharedPrefManager.getInstance();
            String id = location.locationId;
            JsonUtils.putString(prefManager.preferences, "SharedPrefManager.selected.location.id", id);
        } else {
            // Null stores an empty id and clears the cache.
            JsonUtils.putString(SharedPrefManager.getInstance().preferences, "SharedPrefManager.selected.location.id", "");
        }

        this.selectedLocation = location;
    }

    public final int findLocationIndex(String id) {
        HashMap index = this.locationIndex;
        if (index != null && index.containsKey(id)) {
            // Copied into a list only to read the first element. For an id mapped to [4, 7] the
            // result is 4; it is -1 when the id is absent or its collection is empty.
            List items = new ArrayList((Collection) index.get(id));
            if (items.size() > 0) {
                return (Integer) items.get(0);
            }
        }
        return -1;
    }

    public final LocationModel findLocation(final String id) {
        if (this.locationStore.store.isExists(id)) {
            return this.locationStore.getLocation(id);
        }
        return null;
    }

    public final int findDeviceTypeIndex(String id) {
        int result = -1;
        // Integer.valueOf throws NumberFormatException for an id that is not a decimal integer;
        // "12" looks up key 12.
        if (this.deviceIndex != null && this.deviceIndex.containsKey(Integer.valueOf(id))) {
            Object value = this.deviceIndex.get(Integer.valueOf(id));

            List items = new ArrayList((Collection) value);
            if (items.size() > 0) {
                result = (Integer) items.get(0);
            }
        }

        return result;
    }

    public final LyricGeofence getGeofence(String id) {
        return (LyricGeofence) this.geofences.get(id);
    }
}
