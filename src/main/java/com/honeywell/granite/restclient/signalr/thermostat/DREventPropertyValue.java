/*
 * Demand-response event payload: an event id, its phase, and start and end times.
 */
package com.honeywell.granite.restclient.signalr.thermostat;

import com.google.gson.annotations.SerializedName;

import app.model3.EventStatus;

@SuppressWarnings("unused")
public class DREventPropertyValue {
    /**
     * The keys here are lower camel case, unlike the capitalised keys in the sibling notification
     * classes, so the annotations must match exactly.
     */
    @SerializedName(value = "eventID")
    public String mEventID;

    @SerializedName(value = "phase")
    public EventStatus mPhase;

    /**
     * The start and end times are unparsed strings.
     */
    @SerializedName(value = "startTime")
    public String mStartTime;

    @SerializedName(value = "endTime")
    public String mEndTime;
}
