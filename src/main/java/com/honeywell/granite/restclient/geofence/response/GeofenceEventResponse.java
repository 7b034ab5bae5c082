/*
 * Gson target for one geofence event reply; geoFenceEventID is boxed, so it stays null when the
 * reply lacks that key.
 */
package com.honeywell.granite.restclient.geofence.response;

import com.google.gson.annotations.SerializedName;

public class GeofenceEventResponse {

    @SerializedName("geoFenceID")
    public String geoFenceID;

    @SerializedName("eventType")
    public String eventType;

    @SerializedName("geoFenceEventID")
    public Integer geoFenceEventID;
}
