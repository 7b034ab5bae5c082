package com.honeywell.granite.restclient.titan.location.response;

import x8.c_2;

public class GeoAddress {

    @c_2("latitude")
    public double latitude;
    @c_2("longitude")
    public double longitude;
    @c_2("altitude")
    public int altitude;
    @c_2("accuracy")
    public double accuracy;

    /**
     * This is the only constructor. It leaves altitude at 0 and accuracy at 0.0.
     */
    public GeoAddress(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
