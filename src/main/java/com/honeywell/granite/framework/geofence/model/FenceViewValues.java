/*
 * Geofence settings (center coordinates, radius and enabled flag) are mapped to the JSON fields
 * latitude, longitude, radius and isEnabled through SerializedName, so renaming the Java fields
 * keeps the JSON format.
 */
package com.honeywell.granite.framework.geofence.model;

import com.google.gson.annotations.SerializedName;

public class FenceViewValues {
    @SerializedName("latitude")
    public Double mLatitude;

    @SerializedName("longitude")
    public Double mLongitude;

    @SerializedName("radius")
    public Float mRadius;

    @SerializedName("isEnabled")
    public boolean isEnabled;

    public FenceViewValues(Double latitude, Double longitude, Float radius, boolean isEnabled){
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        this.isEnabled = isEnabled;
    }
}
