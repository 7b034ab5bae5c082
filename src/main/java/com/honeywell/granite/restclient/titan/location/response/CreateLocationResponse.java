package com.honeywell.granite.restclient.titan.location.response;

import x8.c_2;

/**
 * This class provides the response from the RestClient layer
 */
public class CreateLocationResponse {
    @c_2("locationId")
    public String locationId;
    /**
     * managedArea may be null, so check it before reading its id or name.
     */
    @c_2("managedArea")
    public ManagedArea managedArea;
}
