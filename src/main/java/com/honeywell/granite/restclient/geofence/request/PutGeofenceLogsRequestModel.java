/*
 * Pairs a user id with a GeoFenceLog batch under "values" for Gson to serialize; the log carries
 * the geofence, login/logout and open/close event lists.
 */
package com.honeywell.granite.restclient.geofence.request;

import com.honeywell.granite.restclient.geofence.request.model.GeoFenceLog;

import com.google.gson.annotations.SerializedName;

public class PutGeofenceLogsRequestModel {

    public PutGeofenceLogsRequestModel(Integer userId, GeoFenceLog values) {
        this.userId = userId;

        this.values =values;
    }

    @SerializedName("userId")
    public Integer userId;

    @SerializedName("values")
    public GeoFenceLog values;
}
