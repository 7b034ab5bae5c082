package com.honeywell.granite.restclient.fenratia.response;

import x8.c_2;

/**
 * Object representing the complete address model
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLAddressModel {

    @c_2("locationName")
    public String mLocationName;

    @c_2("addressLine1")
    public String mAddressLine1;

    @c_2("addressLine2")
    public String mAddressLine2;

    @c_2("zip")
    public String mZip;

    @c_2("city")
    public RPLCityModel mCity;

    @c_2("state")
    public RPLStateModel mState;

    @c_2("country")
    public RPLCountryModel mCountry;

    /**
     * The address type is a bare int; nothing here maps it to named values.
     */
    @c_2("addressType")
    public int mAddressType;

    /**
     * A boolean field is false in Java until something sets it.
     */
    @c_2("sameAsInstallationAddress")
    public boolean mSameAsInstallationAddress;
}
