/*
 * Request body carrying the geofence setting as a string under the GeoFence key, set once through
 * the constructor.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import com.google.gson.annotations.SerializedName;
public class PutGeofenceSettings {

    public PutGeofenceSettings(String geofenceEnable) {
        mGeoFenceEnable = geofenceEnable;
    }

    @SerializedName("GeoFence")
    public String mGeoFenceEnable;
}
