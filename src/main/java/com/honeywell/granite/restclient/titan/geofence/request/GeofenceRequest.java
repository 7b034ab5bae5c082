package com.honeywell.granite.restclient.titan.geofence.request;

import x8.c_2;

public class GeofenceRequest {
    /**
     * The key is GeoFenceEnabled with a capital G, unlike the field name.
     */
    @c_2("GeoFenceEnabled")
    public boolean geoFenceEnabled;
    @c_2("latitude")
    public float latitude;
    @c_2("longitude")
    public float longitude;
    @c_2("radius")
    public int radius;
}
