/*
 * Converts a GeofenceIdMap keyed by Integer location id, with stored geofence objects as values,
 * into a JSON array of location/geofence pairs and back. It uses the same GeofenceIdMap type as
 * the location-id cache, but with the key and value types swapped, so callers must pass the map
 * shaped for this class. Both methods are synchronized on the instance. Null or unparseable input
 * yields an empty map after logging.
 */
package com.honeywell.granite.services.domain.geofence.register;

import androidx.annotation.Keep;

import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.services.model.geofence.GeofenceIdMap;

import java.io.Serializable;
import java.util.HashSet;

import json.elements.JsonParser;

import com.google.gson.annotations.SerializedName;
import logging.Logger;

@Keep
public class GeofenceRegistrationCache implements Serializable {

    @SerializedName("locationId")
    public Integer locationId;
    @SerializedName("lyricGeofence")
    public LyricGeofence lyricGeofence;

    public GeofenceRegistrationCache(Integer locationId, LyricGeofence lyricGeofence) {
        this.locationId = locationId;
        this.lyricGeofence = lyricGeofence;
    }

    public GeofenceRegistrationCache() {
    }

    /**
     * The array length comes from size() before the walk. Each key is cast to Integer and each
     * value to the geofence type, so a map holding String keys fails with ClassCastException,
     * which this method does not catch.
     */
    public synchronized String toJson(GeofenceIdMap geofenceIdMap) {
        GeofenceRegistrationCache[] geofenceIdMapCache = new GeofenceRegistrationCache[geofenceIdMap.size()];
        int i = 0;
        for (Integer locationId : (HashSet<Integer>) geofenceIdMap.getKeys()) {
            geofenceIdMapCache[i] = new GeofenceRegistrationCache(locationId, (LyricGeofence) geofenceIdMap.get(locationId));
            i++;
        }
        return new JsonParser().toJson(geofenceIdMapCache);
    }

    /**
     * Adds the elements to a new GeofenceIdMap in array order. A null argument or a JSON null
     * returns the map empty. A parse failure is logged and returns whatever was added before the
     * failure, which in practice is nothing, since parsing finishes before the loop starts.
     */
    public synchronized GeofenceIdMap toObj(String geofenceIdMapCache) {
        GeofenceRegistrationCache[] geofenceRegistrationCacheArray;
        GeofenceIdMap geofenceIdMap = new GeofenceIdMap();
        if (geofenceIdMapCache != null) {
            try {
                geofenceRegistrationCacheArray = new JsonParser().fromJson(GeofenceRegistrationCache[].class, geofenceIdMapCache);
                if (geofenceRegistrationCacheArray != null) {
                    for (GeofenceRegistrationCache geofenceIdMapCacheElel : geofenceRegistrationCacheArray) {
                        geofenceIdMap.add(geofenceIdMapCacheElel.locationId, geofenceIdMapCacheElel.lyricGeofence);
                    }
                }
            } catch (Exception e) {
                Logger.error("GeofenceRegistrationCache", "toObj() failed, e:" + e.getMessage(), e);
            }
        }
        return geofenceIdMap;
    }
}
