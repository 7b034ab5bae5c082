package com.honeywell.granite.restclient.titan.location.response;

import x8.c_2;

public class LocationMetaDataResponse {

    @c_2("address")
    public UserAddress address;
    @c_2("geoAddress")
    public GeoAddress geoAddress;
    @c_2("name")
    public String name;
    /**
     * id is a primitive int here, while CreateLocationResponse gives locationId as a String.
     */
    @c_2("id")
    public int id;
    @c_2("isDSTEnabled")
    public boolean isDSTEnabled;
    /**
     * The key has a leading underscore.
     */
    @c_2("_links")
    public Links links;
    @c_2("isProLocation")
    public boolean isProLocation;
    @c_2("dealerId")
    public int dealerId;
    @c_2("timeZone")
    public String timeZone;
    @c_2("photoUri")
    public String photoUri;

}
