package com.honeywell.granite.restclient.geofence.request.model;

import java.util.concurrent.TimeUnit;

import x8.c_2;

public class GeofenceEvent {
    /**
     * The constructor always overwrites the field default, so pass seconds to match it.
     */
    public GeofenceEvent(long eventTime, String type) {

        this.eventTime = eventTime;
        this.type = type;
    }

    @c_2("eventTime")
    public long eventTime = TimeUnit.MILLISECONDS.toSeconds(System
            .currentTimeMillis());

    @c_2("type")
    public String type;

}
