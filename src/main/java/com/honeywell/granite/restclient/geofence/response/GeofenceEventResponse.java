package com.honeywell.granite.restclient.geofence.response;

import x8.c_2;

public class GeofenceEventResponse {

    @c_2("geoFenceID")
    public String geoFenceID;

    @c_2("eventType")
    public String eventType;

    /**
     * Boxed, so null means no event ID was set.
     */
    @c_2("geoFenceEventID")
    public Integer geoFenceEventID;
}
