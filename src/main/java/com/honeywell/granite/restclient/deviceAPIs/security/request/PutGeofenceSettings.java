package com.honeywell.granite.restclient.deviceAPIs.security.request;

import serialization.JsonName;

/**
 * The geofence flag is sent as a String under "GeoFence".
 */
public class PutGeofenceSettings {

    public PutGeofenceSettings(String geofenceEnable) {
        mGeoFenceEnable = geofenceEnable;
    }

    @JsonName("GeoFence")
    public String mGeoFenceEnable;
}
