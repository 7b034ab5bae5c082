package com.honeywell.granite.framework.geofence.model;

import x8.c_2;

/**
 * Latitude, longitude and radius are boxed and may be null; isEnabled is primitive and defaults to
 * false.
 */
public class FenceViewValues {
    @c_2("latitude")
    public Double mLatitude;

    @c_2("longitude")
    public Double mLongitude;

    @c_2("radius")
    public Float mRadius;

    @c_2("isEnabled")
    public boolean isEnabled;

    public FenceViewValues(Double latitude, Double longitude, Float radius, boolean isEnabled){
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        this.isEnabled = isEnabled;
    }
}
