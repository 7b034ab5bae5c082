/*
 * Gson result for a thermostat's current priority, its hold status and the time the hold lasts
 * until.
 */
package com.honeywell.granite.restclient.settings.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.honeywell.granite.restclient.common.Priority;

import app.model3.HoldSetting;

@SuppressWarnings("unused")
public class StatPrioritySettingsResult {

    @Expose
    @SerializedName(value = "currentPriority")
    public Priority priority;

    @Expose
    @SerializedName(value = "deviceId")
    public String deviceId;

    /**
     * The time is kept as a raw string; its format is not checked here.
     */
    @Expose
    @SerializedName(value = "holdUntil")
    public String holdUntil;

    @Expose
    @SerializedName(value = "status")
    public HoldSetting status;
}
