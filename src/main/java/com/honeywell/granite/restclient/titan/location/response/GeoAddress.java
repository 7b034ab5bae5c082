/*
 * Coordinates, altitude and accuracy of a location, used by both request and response types.
 */
package com.honeywell.granite.restclient.titan.location.response;

import com.google.gson.annotations.SerializedName;

public class GeoAddress {

    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("altitude")
    public int altitude;
    @SerializedName("accuracy")
    public double accuracy;

    /**
     * Sets only latitude and longitude; altitude and accuracy stay 0.
     */
    public GeoAddress(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
