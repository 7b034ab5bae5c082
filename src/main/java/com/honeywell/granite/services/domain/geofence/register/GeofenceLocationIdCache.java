/*
 * Converts a GeofenceIdMap keyed by geofence id string, with Integer location ids as values, into
 * a JSON array of id pairs and back. The shape matches the other cache classes here: each instance
 * is either one array element or the object used to run the conversion. Both methods are
 * synchronized on the instance. Null or unparseable input is logged and yields an empty map, never
 * an exception.
 */
package com.honeywell.granite.services.domain.geofence.register;

import androidx.annotation.Keep;

import com.honeywell.granite.services.model.geofence.GeofenceIdMap;

import java.io.Serializable;
import java.util.HashSet;

import json.elements.JsonParser;

import com.google.gson.annotations.SerializedName;
import logging.Logger;

@Keep
public class GeofenceLocationIdCache implements Serializable {
    @SerializedName("geofenceId")
    public String geofenceId;
    @SerializedName("locationId")
    public Integer locationId;

    public GeofenceLocationIdCache(String geofenceId, Integer locationId) {
        this.geofenceId = geofenceId;
        this.locationId = locationId;
    }

    public GeofenceLocationIdCache() {
    }

    /**
     * The array is sized from size() before the walk, so the map must not change during the call.
     * The casts on keys and values rely on the caller passing a map that holds String keys and
     * Integer values.
     */
    public synchronized String toJson(GeofenceIdMap geofenceIdMap) {
        GeofenceLocationIdCache[] geofenceLocationIdCache = new GeofenceLocationIdCache[geofenceIdMap.size()];
        int i = 0;
        // The keys are cast to HashSet<String>; a map built with other key types fails here with a
        // ClassCastException, which this method does not catch.
        for (String geofenceId : (HashSet<String>) geofenceIdMap.getKeys()) {
            geofenceLocationIdCache[i] = new GeofenceLocationIdCache(geofenceId, (Integer) geofenceIdMap.get(geofenceId));
            i++;
        }
        return new JsonParser().toJson(geofenceLocationIdCache);
    }

    /**
     * Builds a fresh GeofenceIdMap and adds one entry per array element in array order. A null
     * argument, a JSON null, or a parse failure (logged by the catch) returns the map empty, or
     * with only the entries added before the failure.
     */
    public synchronized GeofenceIdMap toObj(String geofenceLocationIdCache) {
        GeofenceLocationIdCache[] geofenceLocationIdCacheArray;
        GeofenceIdMap geofenceIdMap = new GeofenceIdMap();
        if (geofenceLocationIdCache != null) {
            try {
                geofenceLocationIdCacheArray = new JsonParser().fromJson(GeofenceLocationIdCache[].class, geofenceLocationIdCache);
                if (geofenceLocationIdCacheArray != null) {
                    for (GeofenceLocationIdCache geofenceIdMapCache : geofenceLocationIdCacheArray) {
                        geofenceIdMap.add(geofenceIdMapCache.geofenceId, geofenceIdMapCache.locationId);
                    }
                }
            } catch (Exception e) {
                Logger.error("GeofenceLocationIdCache", "toObj() failed, e:" + e.getMessage(), e);
            }
        }
        return geofenceIdMap;
    }
}
