/*
 * Time and type of one geofence event, sent inside PutGeofenceEventRequestModel.
 */
package com.honeywell.granite.restclient.geofence.request.model;

import java.util.concurrent.TimeUnit;

import com.google.gson.annotations.SerializedName;

public class GeofenceEvent {
    /**
     * The eventTime initializer runs first, but this constructor always overwrites it, so its
     * current-seconds value never survives construction.
     */
    public GeofenceEvent(long eventTime, String type) {

        this.eventTime = eventTime;
        this.type = type;
    }

    @SerializedName("eventTime")
    public long eventTime = TimeUnit.MILLISECONDS.toSeconds(System
            .currentTimeMillis());

    @SerializedName("type")
    public String type;

}
