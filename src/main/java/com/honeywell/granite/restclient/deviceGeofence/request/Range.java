package com.honeywell.granite.restclient.deviceGeofence.request;

import com.google.gson.annotations.SerializedName;

public class Range {

    @SerializedName("type")
    private String type;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    /**
     * The range kind (e.g. "time") with the start and end it covers, stored as given.
     */
    public Range(String type, String startTime, String endTime) {
        super();
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
