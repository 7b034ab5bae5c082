/*
 * Geofence setup event whose initTags defaults the enabled tag to BooleanValue.FALSE's label; no
 * instance factory or tagging call lives here.
 */
package app.analytics7;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;

public final class GeofenceSetupTracker extends TaggedEvent {
    public static volatile GeofenceSetupTracker mInstance;

    @Override
    public void initTags() {
        tags.put(GeofenceToggleKey.Enabled, BooleanValue.FALSE.toString());
    }

    @Override
    public EventLabel getEvent() {
        return EventName.GeofenceSetup;
    }

}
