/*
 * Holds a country's name and code as strings, filled by Gson from the nested country object of an
 * address.
 */
package com.honeywell.granite.restclient.fenratia.response;

import com.google.gson.annotations.SerializedName;

/**
 * Object representing the Country model
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLCountryModel {

    @SerializedName("countryName")
    public String mCountryName;

    @SerializedName("countryCode")
    public String mCountryCode;
}
