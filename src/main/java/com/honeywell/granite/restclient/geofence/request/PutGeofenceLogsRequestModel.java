package com.honeywell.granite.restclient.geofence.request;

import com.honeywell.granite.restclient.geofence.request.model.GeoFenceLog;

import x8.c_2;

public class PutGeofenceLogsRequestModel {

    /**
     * userId is boxed and may be null. The constructor checks neither argument.
     */
    public PutGeofenceLogsRequestModel(Integer userId, GeoFenceLog values) {
        this.userId = userId;

        this.values =values;
    }

    @c_2("userId")
    public Integer userId;

    @c_2("values")
    public GeoFenceLog values;
}
