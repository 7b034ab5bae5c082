/*
 * Postal address in location metadata; unlike LocationAddressRequest it carries both state and
 * stateCode, and both country and countryCode, all strings that stay null when absent.
 */
package com.honeywell.granite.restclient.titan.location.response;

import com.google.gson.annotations.SerializedName;

public class UserAddress {
    @SerializedName("address1")
    public String address1;
    @SerializedName("address2")
    public String address2;
    @SerializedName("country")
    public String country;
    @SerializedName("stateCode")
    public String stateCode;
    @SerializedName("state")
    public String state;
    @SerializedName("postalCode")
    public String postalCode;
    @SerializedName("city")
    public String city;
    @SerializedName("countryCode")
    public String countryCode;
}
