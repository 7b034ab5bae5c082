/*
 * Holds a city's id and name from a response; Gson reads both as strings.
 */
package com.honeywell.granite.restclient.fenratia.response;

import com.google.gson.annotations.SerializedName;

/**
 * Object representing the city model
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLCityModel {

    @SerializedName("cityId")
    public String mCityId;

    @SerializedName("cityName")
    public String mCityName;
}
