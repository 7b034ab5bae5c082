package com.honeywell.granite.restclient.titan.location.request;

import x8.c_2;

public class LocationAddressRequest {

    @c_2("address1")
    public String address1;
    @c_2("address2")
    public String address2;
    @c_2("countryCode")
    public String countryCode;
    @c_2("stateCode")
    public String stateCode;
    @c_2("postalCode")
    public String postalCode;
    @c_2("city")
    public String city;

    /**
     * Parameter order differs from field order: city comes second, stateCode third and postalCode
     * last. address2 stays null.
     */
    public LocationAddressRequest(String address1, String city,String stateCode, String countryCode, String postalCode) {
        this.address1 = address1;
        this.city = city;
        this.countryCode = countryCode;
        this.postalCode = postalCode;
        this.stateCode = stateCode;
    }

    public LocationAddressRequest(String postalCode, String countryCode) {
        // stateCode is set to empty, not null. address1, address2 and city stay null.
        this.stateCode = "";
        this.postalCode = postalCode;
        this.countryCode = countryCode;
    }
}
