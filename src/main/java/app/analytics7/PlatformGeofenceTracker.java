/*
 * Singleton platform geofence settings event with no default tags. The synchronized getInstance
 * lazily creates the single instance, and the public enabled field starts false.
 */
package app.analytics7;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;

public final class PlatformGeofenceTracker extends TaggedEvent {
    public boolean enabled;
    public static volatile PlatformGeofenceTracker mInstance;

    @Override
    public void initTags() {
    }

    @Override
    public EventLabel getEvent() {
        return EventName.PlatformGeofenceSettings;
    }

    public static synchronized  PlatformGeofenceTracker getInstance() {
        if (mInstance == null) {
            mInstance = new PlatformGeofenceTracker();
        }
        return mInstance;
    }


}
