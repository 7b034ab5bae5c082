package com.localytics.androidx;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain mutable holder: fields are public and none is validated on assignment.
 */
public final class GeofenceBuilder
{
    /**
     * A Place ID for this particular location.
     */
    public long placeId;

    public String identifier;

    public String name;
    public double latitude;
    public double longitude;

    /**
     * The radius of the location.
     */
    public int radius;

    /**
     * If Analytics should be recorded when a user enters the given location.
     */
    public boolean enterAnalytics = false;
    /**
     * If Analytics should be recorded when a user leaves the given location.
     */
    public boolean exitAnalytics = false;

    /**
     * Starts as an empty map, so it is never null unless reassigned.
     */
    public Map attributes = new HashMap();

    @Override
    public final String toString()
    {
        // The label is "Geofence.Builder", not this class's simple name.
        return "Geofence.Builder{" +
            "placeId=" + placeId +
            ", identifier='" + identifier + '\'' +
            ", name='" + name + '\'' +
            ", latitude=" + latitude +
            ", longitude=" + longitude +
            ", radius=" + radius +
            ", enterAnalytics=" + enterAnalytics +
            ", exitAnalytics=" + exitAnalytics +
            ", attributes=" + attributes +
            '}';
    }
}
