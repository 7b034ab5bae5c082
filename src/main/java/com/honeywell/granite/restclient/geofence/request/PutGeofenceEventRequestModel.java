/*
 * Holds the location, geofence, user and correlation identifiers together with one GeofenceEvent
 * under "values", for Gson to write as a single JSON object.
 */
package com.honeywell.granite.restclient.geofence.request;

import com.honeywell.granite.restclient.geofence.request.model.GeofenceEvent;

import com.google.gson.annotations.SerializedName;

public class PutGeofenceEventRequestModel {

    public PutGeofenceEventRequestModel(Integer locationId, String geofenceId, Integer userId, GeofenceEvent values ,String correlationID) {
        this.locationId = locationId;
        this.geofenceId = geofenceId;
        this.userId = userId;
        this.correlationID = correlationID;
        this.values =values;
    }

    @SerializedName("locationId")
    public Integer locationId;
    @SerializedName("geofenceId")
    public String geofenceId;
    @SerializedName("userId")
    public Integer userId;
    /**
     * The key is spelled "correlationID" here, while CrossInOutEvent writes "CorrelationID"; JSON
     * keys are case-sensitive, so the two are not interchangeable.
     */
    @SerializedName("correlationID")
    public String correlationID;
    @SerializedName("values")
    public GeofenceEvent values;
}
