package com.honeywell.granite.restclient.deviceGeofence.request;

import java.util.List;

import x8.c_2;

public class GeofencePropertyInfo {

    @c_2("key")
    private String key;

    @c_2("value")
    private List<SetpointValue> value; 

    /**
     * The setpoint list is kept by reference, so later changes by the caller show through.
     */
    public GeofencePropertyInfo(String key, List<SetpointValue> value) {
        super();
        this.key = key;
        this.value = value;
    }

}
