/*
 * Singleton geofence setup event keyed by LocationAccessKey. initTags assumes a skipped end state,
 * a zero duration and N/A location access. finishWithState stores the chosen end state, then
 * trackDuration stores the elapsed seconds and tags the event.
 */
package app.analytics7;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;

public final class GeofenceTracker extends TaggedEvent {
    public static volatile GeofenceTracker mInstance;
    public boolean permitted = false;

    public static synchronized GeofenceTracker getInstance() {
        if(mInstance == null) {
            mInstance = new GeofenceTracker();
        }
        return mInstance;
    }

    @Override
    public EventLabel getEvent() {
        return EventName.DASFTUEGeofenceSetup;
    }

    @Override
    public void initTags() {
        tags.put(LocationAccessKey.EndState, GeofenceActionValue.GeofenceSkip.toString());
        tags.put(LocationAccessKey.Duration, String.valueOf(0));
        tags.put(LocationAccessKey.LocationAccess,GeofenceActionValue.NA.toString());
    }

    public void finishWithState(final GeofenceActionValue endState) {
        // Reads mKeyName directly, which gives the same text as toString.
        tags.put(LocationAccessKey.EndState, endState.mKeyName);
        trackDuration();
    }

    public void trackDuration() {
        // For example, 7,300 ms since the inherited timestamp becomes 7.
        final int  duration = (int) ((System.currentTimeMillis() - timestamp) / 1000L);
        tags.put(LocationAccessKey.Duration, String.valueOf(duration));
        tagEvent();
    }
}
