package com.honeywell.granite.restclient.titan.geofence.request;

import x8.c_2;

public class GeofenceAlertRequest {
    /**
     * The field keeps the capitalised name MessageTypeDesc, matching its key.
     */
    @c_2("MessageTypeDesc")
    public String MessageTypeDesc;
    @c_2("selectedState")
    public String selectedState;
}
