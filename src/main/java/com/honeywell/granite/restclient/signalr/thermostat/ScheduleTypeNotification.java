/*
 * Payload giving a schedule's type and subtype as enums.
 */
package com.honeywell.granite.restclient.signalr.thermostat;

import com.google.gson.annotations.SerializedName;

import app.model3.Region;
import app.model3.AutomationType;

@SuppressWarnings("unused")
public class ScheduleTypeNotification {
    /**
     * Like other enum fields read by Gson, either one becomes null on a value with no matching
     * constant.
     */
    @SerializedName(value = "ScheduleType")
    public AutomationType ScheduleType;

    @SerializedName(value = "ScheduleSubtype")
    public Region ScheduleSubtype;
}
