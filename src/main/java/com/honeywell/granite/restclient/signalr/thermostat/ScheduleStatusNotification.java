/*
 * Payload with a single schedule-enabled value.
 */
package com.honeywell.granite.restclient.signalr.thermostat;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ScheduleStatusNotification {
    /**
     * The value arrives as a String, not a boolean, so callers compare its text.
     */
    @SerializedName(value = "ScheduleEnabled")
    public String ScheduleEnabled;
}
