/*
 * Geofence state of a location as Gson reads it: ids, notification and enable flags, centre,
 * radius and a nested occupancy object.
 */
package com.honeywell.granite.restclient.titan.geofence.response;

import com.google.gson.annotations.SerializedName;

/**
 * This class provides the response from the RestClient layer
 */
public class GeofenceResponse {

    @SerializedName("locationId")
    public String locationId;
    @SerializedName("geoFenceID")
    public String geoFenceID;
    @SerializedName("geoFenceNotificationEnabled")
    public Boolean geoFenceNotificationEnabled;
    /**
     * Key is spelled geofenceEnabled, unlike the field; primitive, so an absent key reads as false
     * while the boxed notification flag above stays null.
     */
    @SerializedName("geofenceEnabled")
    public boolean geoFenceEnabled;
    @SerializedName("radius")
    public Float radius;
    @SerializedName("latitude")
    public Double latitude;
    @SerializedName("longitude")
    public Double longitude;
    @SerializedName("geoOccupancy")
    public GeofenceOccupancy geoOccupancy;
}
