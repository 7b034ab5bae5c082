package com.honeywell.granite.restclient.notifications.response.logs;

import com.google.gson.annotations.SerializedName;

public class SmartCueAlertResponse {
    /**
     * This is an array, not a list, and it may be null, so check it before iterating.
     */
    @SerializedName(value = "userAlerts")
    public SmartCueAlerts[] smartCueAlerts;
}
