/*
 * Describes one customer phone entry read by Gson; phoneType and phoneTypeValue come from two
 * separate integer keys, and both are kept as sent.
 */
package com.honeywell.granite.restclient.fenratia.response;

import com.google.gson.annotations.SerializedName;

/**
 * Model object of Customer phone number
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLCustomerPhoneNumber {

    @SerializedName("phoneNumber")
    public String phoneNumber;

    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("isPrimary")
    public boolean isPrimary;

    @SerializedName("phoneType")
    public int mPhoneType;

    @SerializedName("phoneTypeValue")
    public int phoneTypeValue;
}
