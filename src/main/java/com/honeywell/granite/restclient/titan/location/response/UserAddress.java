package com.honeywell.granite.restclient.titan.location.response;

import x8.c_2;

public class UserAddress {
    @c_2("address1")
    public String address1;
    @c_2("address2")
    public String address2;
    /**
     * Holds both country and countryCode, and both state and stateCode. Each one may be null on
     * its own.
     */
    @c_2("country")
    public String country;
    @c_2("stateCode")
    public String stateCode;
    @c_2("state")
    public String state;
    @c_2("postalCode")
    public String postalCode;
    @c_2("city")
    public String city;
    @c_2("countryCode")
    public String countryCode;
}
