package com.honeywell.granite.restclient.titan.geofence.response;

import x8.c_2;

/**
 * This class provides the response from the RestClient layer
 */
public class GeofenceResponse {

    @c_2("locationId")
    public String locationId;
    @c_2("geoFenceID")
    public String geoFenceID;
    @c_2("geoFenceNotificationEnabled")
    public Boolean geoFenceNotificationEnabled;
    /**
     * The key is geofenceEnabled with a lower-case f, unlike GeofenceRequest. It is primitive, so
     * an unset value reads as false.
     */
    @c_2("geofenceEnabled")
    public boolean geoFenceEnabled;
    @c_2("radius")
    public Float radius;
    @c_2("latitude")
    public Double latitude;
    @c_2("longitude")
    public Double longitude;
    @c_2("geoOccupancy")
    public GeofenceOccupancy geoOccupancy;
}
