package com.honeywell.granite.restclient.fenratia.response;

import x8.c_2;

/**
 * Object representing the Country model
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLCountryModel {

    @c_2("countryName")
    public String mCountryName;

    /**
     * The country code is text, kept apart from the display name above.
     */
    @c_2("countryCode")
    public String mCountryCode;
}
