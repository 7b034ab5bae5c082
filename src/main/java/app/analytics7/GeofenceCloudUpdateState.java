/*
 * Records a geofence cloud update as an analytics event. updateCloudStatus maps a status string
 * and a response string onto the userLocation and status tags, then tags the event. Each tag is
 * first reset to the NA label, so a value from an earlier call never carries over.
 */
package app.analytics7;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;

public final class GeofenceCloudUpdateState extends TaggedEvent {
    public static volatile GeofenceCloudUpdateState instance;

    public GeofenceCloudUpdateState() {
    }

    @Override
    public void initTags() {
    }

    @Override
    public EventLabel getEvent() {
        return EventName.GeofenceCloudUpdate;
    }

    public void updateCloudStatus(String status, String response) {
        // Matching ignores case, so "AWAY" or "Home" also map. Any other status, including null,
        // leaves the NA label.
        tags.put(GeofenceResultKey.userLocation, LocationValue.NA.toString());
        if ("away".equalsIgnoreCase(status)) {
            tags.put(GeofenceResultKey.userLocation, GeofenceResultValue.away.toString());
        } else if ("home".equalsIgnoreCase(status)) {
            tags.put(GeofenceResultKey.userLocation, GeofenceResultValue.home.toString());
        }


        tags.put(GeofenceResultKey.status, LocationValue.NA.toString());
        // The response follows the same pattern: "Success" gives success, and an unknown or null
        // response keeps NA.
        if ("success".equalsIgnoreCase(response)) {
            tags.put(GeofenceResultKey.status, GeofenceResultValue.success.toString());
        } else if ("fail".equalsIgnoreCase(response)) {
            tags.put(GeofenceResultKey.status, GeofenceResultValue.fail.toString());
        }

        // Tagging comes last, so the event carries both values from this call.
        tagEvent();
    }
}
