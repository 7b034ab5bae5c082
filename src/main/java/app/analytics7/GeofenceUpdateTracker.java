/*
 * Geofence location-update event with no default tags; this class has no getInstance and never
 * assigns mInstance.
 */
package app.analytics7;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;

public final class GeofenceUpdateTracker extends TaggedEvent {
    public static volatile GeofenceUpdateTracker mInstance;

    @Override
    public void initTags() {
    }

    @Override
    public EventLabel getEvent() {
        return EventName.GeofenceUpdateLocation;
    }

}
