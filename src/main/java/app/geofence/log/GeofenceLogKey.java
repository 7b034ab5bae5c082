/*
 * Names the JSON keys that CrossedGeofenceLog writes into its event properties. getKey and
 * toString both return that key, so a constant's toString can be passed straight to
 * JSONObject.put.
 */
package app.geofence.log;

import app.analytics6.TagKey;

public enum GeofenceLogKey implements TagKey {
    TRIGGER_TYPE("triggerType"),
    USER_STATUS("userStatus"),
    BATTERY("battery"),
    CONNECTIVITY("connectivity"),
    LOCATION_PERMISSION("locationPermission"),
    PRECISE_LOCATION("preciseLocation"),
    MOBILE_DEVICE_TOKEN("mobileDeviceToken"),
    CORRELATION_ID("correlationID"),
    GEOFENCE_ID("geofenceID"),
    APP_IN_FOREGROUND("appInForeground"),
    DROPPED("dropped"),
    DROPPED_REASON("droppedReason");

    private final String key;


    GeofenceLogKey(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }

    @Override
    public String toString() {
        return this.key;
    }
}
