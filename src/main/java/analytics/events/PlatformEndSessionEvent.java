/*
 * Event for the end of a session, reported under AnalyticsEvent.PLATFORM_END_SESSION. initTags
 * writes zero counts and a not-applicable location status and device types. markTimestamp extends
 * the inherited version by copying the timestamp into the session length tag.
 */
package analytics.events;

import app.analytics4.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

import java.util.ArrayList;

public final class PlatformEndSessionEvent extends TaggedEvent {

    public static volatile PlatformEndSessionEvent instance;
    public final ArrayList deviceTypes= new ArrayList();

    @Override
    public final void initTags() {
        tags.put(SessionEndKey.SessionLength, String.valueOf(0));
        tags.put(SessionEndKey.LocationStatus, StatusValue.NA.toString());
        tags.put(SessionEndKey.NumberOfLocations, String.valueOf(0));
        tags.put(SessionEndKey.NumberOfDevices, String.valueOf(0));
        tags.put(SessionEndKey.NumberOfUsers, String.valueOf(0));
        tags.put(SessionEndKey.DeviceTypes, StatusValue.NA.toString());
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.PLATFORM_END_SESSION;
    }


    @Override
    public void markTimestamp() {
        // The super call comes first, so the tag reads timestamp after the inherited method has
        // run.
        super.markTimestamp();
        tags.put(SessionEndKey.SessionLength, String.valueOf(this.timestamp));
    }


}
