/*
 * Converts a map from location id to geofence event into a JSON array of id/event pairs and back,
 * for storage as a single string. Instances do two jobs: each array element is one instance
 * holding one pair, and an instance is also what callers use to run the conversion. Both
 * conversion methods are synchronized on the instance, so calls through one shared instance do not
 * overlap. Reading never throws: missing or unparseable text gives an empty map.
 */
package com.honeywell.granite.services.domain.geofence.register;

import androidx.annotation.Keep;

import com.honeywell.granite.services.model.geofence.GeofenceEvent;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import json.elements.JsonParser;

import com.google.gson.annotations.SerializedName;
import logging.Logger;

@Keep
public class GeofenceEventCache implements Serializable {
    @SerializedName("locationId")
    public String locationId;
    @SerializedName("geofenceEvent")
    public GeofenceEvent geofenceEvent;

    public GeofenceEventCache(String locationId, GeofenceEvent geofenceEvent) {
        this.locationId = locationId;
        this.geofenceEvent = geofenceEvent;
    }

    public GeofenceEventCache() {
    }

    /**
     * Copies the key set into a new HashSet before iterating, so later changes to the map do not
     * affect the walk; the output order follows that set, not the map's insertion order. For
     * example, a map with the single key "12" yields a one-element array holding "12" and its
     * event.
     */
    public synchronized String toJson(Map<String, GeofenceEvent> mapGeofenceEvent) {
        GeofenceEventCache[] geofenceEventCache = new GeofenceEventCache[mapGeofenceEvent.size()];
        int i = 0;
        Iterator<String> it = new HashSet<>(mapGeofenceEvent.keySet()).iterator();
        while (it.hasNext()) {
            String locationId = it.next();
            geofenceEventCache[i] = new GeofenceEventCache(locationId, mapGeofenceEvent.get(locationId));
            i++;
        }
        return new JsonParser().toJson(geofenceEventCache);
    }

    /**
     * Returns a new ConcurrentHashMap on every call; null input or a parse error (logged, not
     * rethrown) gives an empty map, and a JSON null gives the same.
     */
    public synchronized Map<String, GeofenceEvent> toObj(String geofenceEventCache) {
        GeofenceEventCache[] geofenceEventCacheArray;
        Map<String, GeofenceEvent> mapGeofenceEvent = new ConcurrentHashMap<>();
        if (geofenceEventCache != null) {
            try {
                geofenceEventCacheArray = new JsonParser().fromJson(GeofenceEventCache[].class, geofenceEventCache);
                if (geofenceEventCacheArray != null) {
                    for (GeofenceEventCache geofenceEventCacheObj : geofenceEventCacheArray) {
                        // A repeated locationId keeps the later event. ConcurrentHashMap rejects
                        // null keys and values, so an entry missing either field throws here; the
                        // catch logs it and the entries added before it are kept.
                        mapGeofenceEvent.put(geofenceEventCacheObj.locationId, geofenceEventCacheObj.geofenceEvent);
                    }
                }
            } catch (Exception e) {
                Logger.error("GeofenceEventCache", "toObj() failed, e:" + e.getMessage(), e);
            }
        }
        return mapGeofenceEvent;
    }
}
