/*
 * Geofence callback event that records update time, response and a normalized user location, then
 * calls tagEvent. This class has no getInstance and never assigns mInstance.
 */
package app.analytics7;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;

@SuppressWarnings("ALL")
public final class GeofenceCallbackTracker extends TaggedEvent {
    public static volatile GeofenceCallbackTracker mInstance;

    @Override
    public void initTags() {
    }

    @Override
    public EventLabel getEvent() {
        return EventName.GeofenceCallback;
    }

    public void trackLocationResponse(final String time, final String response,final String userLocation){
        tags.put(GeofenceCallbackKey.UpdateTime,time);
        tags.put(GeofenceCallbackKey.Response,response);
        String location;
        // The match ignores case, so "AWAY" or "Home" map to the away or home labels. Null or any
        // other text gives NA, since the string literal is the receiver of equalsIgnoreCase.
        if ("away".equalsIgnoreCase(userLocation)) {
            location = LocationValue.Away.toString();
        } else if ("home".equalsIgnoreCase(userLocation)) {
            location = LocationValue.Home.toString();
        } else {
            location = LocationValue.NA.toString();
        }
        tags.put(GeofenceCallbackKey.UserLocation,location);
        tagEvent();
    }

}
