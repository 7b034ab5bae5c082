/*
 * Address part of a location request, filled by one of two constructors: a full address, or only
 * postal and country codes.
 */
package com.honeywell.granite.restclient.titan.location.request;

import com.google.gson.annotations.SerializedName;

public class LocationAddressRequest {

    @SerializedName("address1")
    public String address1;
    @SerializedName("address2")
    public String address2;
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("stateCode")
    public String stateCode;
    @SerializedName("postalCode")
    public String postalCode;
    @SerializedName("city")
    public String city;

    /**
     * Argument order differs from field order; address2 stays null.
     */
    public LocationAddressRequest(String address1, String city,String stateCode, String countryCode, String postalCode) {
        this.address1 = address1;
        this.city = city;
        this.countryCode = countryCode;
        this.postalCode = postalCode;
        this.stateCode = stateCode;
    }

    public LocationAddressRequest(String postalCode, String countryCode) {
        // stateCode becomes an empty string, so Gson writes its key, whereas the unset address1,
        // address2 and city stay null.
        this.stateCode = "";
        this.postalCode = postalCode;
        this.countryCode = countryCode;
    }
}
