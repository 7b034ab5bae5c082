/*
 * Geofence settings request body; all four fields are primitives, so Gson writes every key,
 * sending false or 0 for any left unset.
 */
package com.honeywell.granite.restclient.titan.geofence.request;

import com.google.gson.annotations.SerializedName;

public class GeofenceRequest {
    @SerializedName("GeoFenceEnabled")
    public boolean geoFenceEnabled;
    @SerializedName("latitude")
    public float latitude;
    @SerializedName("longitude")
    public float longitude;
    @SerializedName("radius")
    public int radius;
}
