/*
 * Identifies the location permission viewed event; updateSuperProperties does nothing, so this
 * class builds no properties object for the event.
 */
package app.event.rebate;

import app.analytics6.EventLabel;
import app.analytics.device.AmplitudeEventBase;

/**
 * Location Permission Viewed Event
 *
 */
public final class LocationPermissionViewedEvent extends AmplitudeEventBase {

    public static volatile LocationPermissionViewedEvent instance = null;

    @Override
    public EventLabel getEvent() {
        return EventType.VIEWED_LOCATION_PERMISSION;
    }

    @Override
    public void updateSuperProperties() {}
}
