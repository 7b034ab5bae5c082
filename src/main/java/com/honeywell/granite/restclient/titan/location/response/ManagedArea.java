package com.honeywell.granite.restclient.titan.location.response;

import x8.c_2;

public class ManagedArea {
    @c_2("name")
    public String name;
    /**
     * id is a String, unlike the int id in LocationMetaDataResponse.
     */
    @c_2("id")
    public String id;
}
