package app.session;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

import java.util.ArrayList;

/**
 * The end-session event. The session start stores its time in SessionLength, which the listener
 * turns into elapsed seconds when the session closes; deviceTypes collects the type names seen.
 */
public final class EndSessionEvent extends TaggedEvent {
    public static volatile EndSessionEvent sharedInstance;

    public final ArrayList<String> deviceTypes = new ArrayList<String>();

    @Override
    public void markTimestamp() {
        super.markTimestamp();
        deviceTypes.clear();
        tags.put(EndSessionAttribute.SessionLength, String.valueOf(timestamp));
    }

    @Override
    public void initTags() {
        tags.put(EndSessionAttribute.SessionLength, String.valueOf(0));
        tags.put(EndSessionAttribute.NumberOfLocations, String.valueOf(0));
        tags.put(EndSessionAttribute.NumberOfDevices, String.valueOf(0));
        tags.put(EndSessionAttribute.NumberOfUsers, String.valueOf(0));
        tags.put(EndSessionAttribute.DeviceTypes, EndSessionValue.NA.toString());
        tags.put(EndSessionAttribute.LocationStatus, EndSessionValue.NA.toString());
    }

    @Override
    public EventLabel getEvent() {
        return AnalyticsEvent.PLATFORM_END_SESSION;
    }
}
