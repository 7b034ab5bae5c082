/*
 * Recurrence pattern whose type and interval come from the constructor. daysOfWeek and index have
 * no setter, so they stay null in objects built here.
 */
package com.honeywell.granite.restclient.deviceGeofence.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Pattern {

    @SerializedName("type")
    private String type;

    /**
     * Boxed Integer, so a null interval can be passed.
     */
    @SerializedName("interval")
    private Integer interval;

    @SerializedName("daysOfWeek")
    private List<String> daysOfWeek = null;

    @SerializedName("index")
    private String index;

    public Pattern(String type, Integer interval) {
        super();
        this.type = type;
        this.interval = interval;
    }
}
