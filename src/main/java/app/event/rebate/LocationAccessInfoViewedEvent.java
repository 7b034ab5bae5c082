/*
 * Identifies the location access info viewed event; updateSuperProperties is empty, so this class
 * builds no properties object of its own.
 */
package app.event.rebate;

import app.analytics6.EventLabel;
import app.analytics.device.AmplitudeEventBase;

/**
 * Location Access Info Viewed Event
 *
 */
public final class LocationAccessInfoViewedEvent extends AmplitudeEventBase {

    public static volatile LocationAccessInfoViewedEvent instance = null;

    @Override
    public EventLabel getEvent() {
        return EventType.VIEWED_LOCATION_ACCESS_INFO;
    }

    @Override
    public void updateSuperProperties() {}
}
