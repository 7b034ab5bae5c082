/*
 * Carries a fence's latitude, longitude, radius and enabled flag, mapped to JSON keys by Gson
 * annotations. toJson serializes the whole object with a new Gson instance and logs the result at
 * debug level before returning it.
 */
package com.honeywell.granite.framework.model.geofence;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import logging.Logger2;

public class LyricFenceValues {

    @SerializedName("latitude")
    public Double mLatitude;
    @SerializedName("longitude")
    public Double mLongitude;
    @SerializedName("radius")
    public Float mRadius;
    @SerializedName("isFenceEnabled")
    public boolean isFenceEnabled;

    public LyricFenceValues(Double latitude, Double longitude, Float radius, boolean isEnabled) {
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        isFenceEnabled = isEnabled;
    }

    /**
     * Leaves coordinates and radius null and the flag false; LyricGeofence.isValid treats values
     * like these as invalid.
     */
    public LyricFenceValues() {
    }

    /**
     * Returns Json string of LyricFenceValues object
     * @return String
     */
    public String toJson() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        Logger2.debug("LyricFenceValues : " + json);
        return json;
    }
}
