package com.honeywell.granite.restclient.titan.location.request;

import com.honeywell.granite.restclient.titan.location.response.GeoAddress;

import x8.c_2;

public class CreateLocationRequest {
    @c_2("address")
    public LocationAddressRequest address;
    @c_2("isDSTEnabled")
    public boolean isDSTEnabled;
    @c_2("name")
    public String name;
    @c_2("isProLocation")
    public boolean isProLocation;
    @c_2("dealerId")
    public int dealerId;
    @c_2("id")
    public String id;
    @c_2("timeZone")
    public String timeZone;
    @c_2("photoUri")
    public String photoUri;

    @c_2("geoAddress")
    public GeoAddress geoAddress;


    /**
     * Leaves isDSTEnabled and isProLocation false, dealerId 0, and every other field null.
     */
    public CreateLocationRequest(String name, LocationAddressRequest address) {
        this.address = address;
        this.name = name;
    }

    public CreateLocationRequest(LocationAddressRequest address, boolean isDSTEnabled, String name) {
        this.address = address;
        this.isDSTEnabled = isDSTEnabled;
        this.name = name;
        // geoAddress is already null by default, so this line only makes that explicit.
        this.geoAddress = null;
    }
}
