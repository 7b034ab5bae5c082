// Stand-in for the analytics SDK's places geofence record (not served by any registry).
package com.localytics.androidx;

import java.util.HashMap;
import java.util.Map;

/** One monitored place as the geofence list gives it: id, identifier, name, centre, radius, analytics switches, attributes. */
public final class Geofence {
    public final long placeId;
    public final String identifier;
    public final String name;
    public final double latitude;
    public final double longitude;
    public final int radius;
    public final boolean enterAnalyticsEnabled;
    public final boolean exitAnalyticsEnabled;
    public final Map attributes;

    public Geofence(final long placeId, final String identifier, final String name, final double latitude, final double longitude,
            final int radius, final boolean enterAnalyticsEnabled, final boolean exitAnalyticsEnabled, final Map attributes) {
        this.placeId = placeId;
        this.identifier = identifier;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.enterAnalyticsEnabled = enterAnalyticsEnabled;
        this.exitAnalyticsEnabled = exitAnalyticsEnabled;
        this.attributes = attributes == null ? new HashMap() : attributes;
    }

    @Override
    public String toString() {
        return "[Geofence] place id=" + placeId + " | identifier=" + identifier + " | name=" + name + " | latitude=" + latitude
                + " | longitude=" + longitude + " | radius=" + radius + " | enter analytics=" + enterAnalyticsEnabled
                + " | exit analytics=" + exitAnalyticsEnabled + " | attributes=" + attributes;
    }
}
