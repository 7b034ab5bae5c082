/*
 * Tag keys for geofence tracking: end state, start and end radius, alerts-enabled flag and
 * duration; toString returns each key text.
 */
package app.analytics7;

import app.analytics6.TagKey;

public enum GeofenceTrackingKey implements TagKey {
    END_STATE("end state"),
    START_RADIUS_MILES("start radius"),
    END_RADIUS_MILES("end radius"),
    GEOFENCE_ALERTS_ENABLED("geofence alerts enabled"),
    DURATION("duration");

    private String mKeyName;

    GeofenceTrackingKey(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
