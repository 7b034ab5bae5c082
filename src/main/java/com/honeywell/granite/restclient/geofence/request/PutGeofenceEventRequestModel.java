package com.honeywell.granite.restclient.geofence.request;

import com.honeywell.granite.restclient.geofence.request.model.GeofenceEvent;

import x8.c_2;

/**
 * geofenceId and correlationID are both Strings, so swapping them at a call site still compiles.
 * Note that values comes before correlationID.
 */
public class PutGeofenceEventRequestModel {

    public PutGeofenceEventRequestModel(Integer locationId, String geofenceId, Integer userId, GeofenceEvent values ,String correlationID) {
        this.locationId = locationId;
        this.geofenceId = geofenceId;
        this.userId = userId;
        this.correlationID = correlationID;
        this.values =values;
    }

    @c_2("locationId")
    public Integer locationId;
    @c_2("geofenceId")
    public String geofenceId;
    @c_2("userId")
    public Integer userId;
    @c_2("correlationID")
    public String correlationID;
    @c_2("values")
    public GeofenceEvent values;
}
