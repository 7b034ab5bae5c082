/*
 * Keeps the latest geofence event per location id in two maps: a live map and a buffer that takes
 * new events while the locked flag is set. While locked, addEvent writes to the buffer and
 * getEvent reads from it; after releaseLock, processEvents merges the buffer into the live map,
 * records each event through CrossedGeofenceLog (tagging some as "Duplicate") and then empties the
 * buffer. acquireLock and releaseLock accept a call only when a given stack frame belongs to
 * GeofenceTrackingManager. storeEventDetails and restoreEventDetails save both maps to two
 * shared-preference keys and load them back through GeofenceEventCache, and every public method is
 * synchronized on the instance.
 */
package com.honeywell.granite.services.model.geofence;

import app.geofence.log.CrossedGeofenceLog;
import logging.Logger2;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.services.domain.geofence.register.GeofenceEventCache;
import geofence5.GeofenceTrackingManager;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores, buffers and restores geofence events keyed by location id.
 */

public final class GeofenceEventStore implements Serializable {

    public static final String logTag = GeofenceEventStore.class.getCanonicalName();
    /**
     * Created eagerly, but the constructor stays public, so other instances with their own maps
     * and lock flag can still exist.
     */
    public final static GeofenceEventStore sharedInstance = new GeofenceEventStore();

    // events with locationId as key
    public Map<String, GeofenceEvent> eventsByLocation = new ConcurrentHashMap<>();
    /**
     * Holds events that arrive while locked, keyed by location id; processEvents merges it into
     * eventsByLocation and then empties it.
     */
    public Map<String, GeofenceEvent> bufferedEventsByLocation = new ConcurrentHashMap<>();

    /**
     * When true, addEvent and getEvent use the buffer instead of the live map; in this class only
     * acquireLock and releaseLock change it.
     */
    public boolean locked = false;

    public GeofenceEventStore() {
        super();
    }

    /**
     * Writes to the live map whatever the lock state, keyed by the given requestId rather than the
     * event's own location id; any existing entry for that key is replaced.
     */
    public final synchronized void updateEvent(String requestId, GeofenceEvent currentGeofenceEvent) {
        Logger2.log(logTag,   ">>>> updateEvent : event = "
                                    + currentGeofenceEvent.getType() + " : "
                                    + currentGeofenceEvent.getReason() + " : "
                                    + currentGeofenceEvent.getLocationId() + " : "
                                    + currentGeofenceEvent.getGeofenceId() + " : "
                                    + currentGeofenceEvent.getCorrelationID() + " : "
                                    + currentGeofenceEvent.getUserId() + " : "
                                    + currentGeofenceEvent.getTime() + " : "
                                    + currentGeofenceEvent.getStatus() + " : "
                                    + currentGeofenceEvent.getGeoFenceEventID() + " : "
                                    + currentGeofenceEvent.getStatusCode() + ": "
                                    + currentGeofenceEvent.getStatus());

        GeofenceEvent previousGeofenceEvent = eventsByLocation.put(requestId, currentGeofenceEvent);
    }
    /**
     * While locked, only buffered events are visible: a location with a live event but no buffered
     * one returns null.
     */
    public final synchronized GeofenceEvent getEvent(String requestId) {
        Logger2.log(logTag, "getEvent() locationID : " + requestId);
        if (this.locked) {
            return  bufferedEventsByLocation.get(requestId);
        }
        return eventsByLocation.get(requestId);
    }

    public final synchronized void acquireLock() throws IllegalAccessException {
        Exception exception = new Exception("IGNORE");
        // Index 0 is acquireLock itself and index 1 its direct caller, so the check at index 2
        // looks at the frame that called the direct caller.
        StackTraceElement e = exception.getStackTrace()[2];
        if ((GeofenceTrackingManager.class.getName().equals(e.getClassName()))) {
                this.locked = true;
                Logger2.log(logTag, "Acquired Lock, Lock state : " + this.locked);
            }else{
                throw new IllegalAccessException("You are not allowed to call"); //Caller is not GeofenceTrackingManager.
            }
    }

    public final synchronized void addEvent(GeofenceEvent geofenceEvent) {
            Logger2.log(logTag, "addEvent() trigger : " + geofenceEvent);

        // The location id is the map key, so an event without one is dropped with only a warning.
        if(null != geofenceEvent.getLocationId()) {
            if (this.locked) {
                bufferedEventsByLocation.put(geofenceEvent.getLocationId(), geofenceEvent);
            } else {
                eventsByLocation.put(geofenceEvent.getLocationId(), geofenceEvent);
            }

        } else {
            Logger2.warn("geofenceEvent.locationId is null");
        }
    }

    public final synchronized void processEvents() {
        Logger2.log(logTag, "processEvents()");

        // Merging waits until releaseLock; while locked, the buffer stays as it is and nothing is
        // sent to CrossedGeofenceLog.
        if (this.locked) {
            Logger2.log(logTag, "Exiting as lock not released");
            return;
        }

        Iterator iterator = bufferedEventsByLocation.keySet().iterator();

        while (iterator.hasNext()) {
            String locationId = String.valueOf(iterator.next());
            GeofenceEvent geofenceEvent = bufferedEventsByLocation.get(locationId);

            if (eventsByLocation.get(locationId) != null) {
                GeofenceEvent geofenceEventPrevious = eventsByLocation.get(locationId);
                // A buffered event of the same type as a live event with Success status is only
                // recorded as "Duplicate", and the live entry is kept; if the live event is of
                // type T but has any other status, a buffered T replaces it instead.
                if (null != geofenceEventPrevious && geofenceEventPrevious.getType() == geofenceEvent.getType() && geofenceEventPrevious.getStatus() == GeofenceStatus.Success) {
                    String sourceType = geofenceEvent.getSourceType();
                    CrossedGeofenceLog.getInstance().recordTrigger(geofenceEvent, sourceType, "Duplicate");
                    CrossedGeofenceLog crossedGeofenceLog = CrossedGeofenceLog.getInstance();
                    crossedGeofenceLog.trackEventWithUser(crossedGeofenceLog.userProperties, crossedGeofenceLog.permissionJson);
                } else {
                    eventsByLocation.put(locationId, geofenceEvent);
                    String sourceType = geofenceEvent.getSourceType();
                    CrossedGeofenceLog.getInstance().recordTrigger(geofenceEvent, sourceType, "");
                    CrossedGeofenceLog crossedGeofenceLog = CrossedGeofenceLog.getInstance();
                    crossedGeofenceLog.trackEventWithUser(crossedGeofenceLog.userProperties, crossedGeofenceLog.permissionJson);
                }
            } else {
                // There is no live event for this location, so the buffered one is stored and
                // recorded with an empty tag.
                eventsByLocation.put(locationId, geofenceEvent);
                String sourceType = geofenceEvent.getSourceType();
                CrossedGeofenceLog.getInstance().recordTrigger(geofenceEvent, sourceType, "");
                CrossedGeofenceLog crossedGeofenceLog = CrossedGeofenceLog.getInstance();
                crossedGeofenceLog.trackEventWithUser(crossedGeofenceLog.userProperties, crossedGeofenceLog.permissionJson);
            }
        }

        // The buffer is cleared only after the loop, so duplicate events are discarded along with
        // the merged ones.
        bufferedEventsByLocation.clear();
    }

    public final synchronized void releaseLock() throws IllegalAccessException {
        Exception exception = new Exception("IGNORE");
        StackTraceElement e = exception.getStackTrace()[2];
        if ((GeofenceTrackingManager.class.getName().equals(e.getClassName()))) {
            this.locked = false;
            Logger2.log(logTag, "Relased Lock, Lock state : " + this.locked);
        }else{
            throw new IllegalAccessException("You are not allowed to call"); //Caller is not GeofenceTrackingManager.
        }
    }

    /**
     * restoreGeofenceEventDetails restore geofence message data
     */
    public final synchronized void restoreEventDetails() {
        Logger2.info(logTag, "restoreGeofenceEventDetails()");

        Map<String, GeofenceEvent> tempMap2;

        // Each map is restored on its own; when GeofenceEventCache yields null for a key, that map
        // starts empty, so one missing key does not affect the other.
        if ((tempMap2 = new GeofenceEventCache().<Map<String, GeofenceEvent>>toObj(SharedPrefManager.getInstance()
                .getStringOrNull("geofence_event_pref"))) != null) {
            eventsByLocation = tempMap2;
        } else {
            eventsByLocation = new ConcurrentHashMap<>();
        }
        Logger2.info(logTag, "restoreGeofenceEventDetails(), mEventByLoc: " + eventsByLocation.size());
        if ((tempMap2 = new GeofenceEventCache().<Map<String, GeofenceEvent>>toObj(SharedPrefManager.getInstance().
                                        getStringOrNull("geofence_event_buffer_pref"))) != null) {
            bufferedEventsByLocation = tempMap2;
        } else {
            bufferedEventsByLocation = new ConcurrentHashMap<>();
        }
        Logger2.info(logTag, "restoreGeofenceEventDetails(), mBufferEventByLoc: " + bufferedEventsByLocation.size());

    }

    /**
     * storeGeofenceEventDetails store geofence message data in shared preference
     */
    public final synchronized void storeEventDetails() {
        // Both maps are saved under the same two keys that restoreEventDetails reads, so the key
        // names must stay in step.
        final String eventJson = new GeofenceEventCache().toJson(eventsByLocation);
        Logger2.log(logTag, "storeGeofenceEventDetails event json string to be stored : " + eventJson);
        SharedPrefManager.getInstance().saveString("geofence_event_pref", eventJson);

        final String eventBufferJson = new GeofenceEventCache().toJson(bufferedEventsByLocation);
        Logger2.log(logTag, "storeGeofenceEventDetails event buffer json string to be stored : " + eventBufferJson);
        SharedPrefManager.getInstance().saveString("geofence_event_buffer_pref", eventBufferJson);
    }
}
