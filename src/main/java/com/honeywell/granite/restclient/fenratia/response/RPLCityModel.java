package com.honeywell.granite.restclient.fenratia.response;

import x8.c_2;

/**
 * Object representing the city model
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLCityModel {

    /**
     * The city id is a String, while RPLStateModel keeps its id as an int.
     */
    @c_2("cityId")
    public String mCityId;

    @c_2("cityName")
    public String mCityName;
}
