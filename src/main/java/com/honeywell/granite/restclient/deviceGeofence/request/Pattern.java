package com.honeywell.granite.restclient.deviceGeofence.request;

import java.util.List;

import x8.c_2;

public class Pattern {

    @c_2("type")
    private String type;

    @c_2("interval")
    private Integer interval;

    @c_2("daysOfWeek")
    private List<String> daysOfWeek = null;

    @c_2("index")
    private String index;

    /**
     * Only type and interval are set here; daysOfWeek and index stay null. Interval may be null.
     */
    public Pattern(String type, Integer interval) {
        super();
        this.type = type;
        this.interval = interval;
    }
}
