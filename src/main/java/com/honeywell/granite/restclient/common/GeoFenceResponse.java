/*
 * Describes a geofence: its id, latitude, longitude, radius and nested occupancy data. Each field
 * is left null when its key is absent.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class GeoFenceResponse
{
    @SerializedName( "geoFenceID" )
    public String geoFenceID;
    @SerializedName( "geoOccupancy" )
    public GeofenceOccupancyResponse geoOccupancy;
    @SerializedName( "latitude" )
    public Double latitude;
    @SerializedName( "longitude" )
    public Double longitude;
    @SerializedName( "radius" )
    public Float radius;
}
