/*
 * Holds one address read from a response by Gson. The text lines and zip are strings, while city,
 * state and country are nested objects filled from their own JSON objects.
 */
package com.honeywell.granite.restclient.fenratia.response;

import com.google.gson.annotations.SerializedName;

/**
 * Object representing the complete address model
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLAddressModel {

    @SerializedName("locationName")
    public String mLocationName;

    @SerializedName("addressLine1")
    public String mAddressLine1;

    @SerializedName("addressLine2")
    public String mAddressLine2;

    @SerializedName("zip")
    public String mZip;

    @SerializedName("city")
    public RPLCityModel mCity;

    @SerializedName("state")
    public RPLStateModel mState;

    @SerializedName("country")
    public RPLCountryModel mCountry;

    /**
     * Kept as the integer sent by the service; no meaning is given to it here.
     */
    @SerializedName("addressType")
    public int mAddressType;

    @SerializedName("sameAsInstallationAddress")
    public boolean mSameAsInstallationAddress;
}
