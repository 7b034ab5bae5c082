/*
 * Gson model of a subscription's low and high Float thresholds, each null when absent.
 */
package com.honeywell.granite.restclient.alerts.response.genaralnotifications;

import com.google.gson.annotations.SerializedName;
public class NotificationSettingsV2 {

    @SerializedName("low")
    public Float low;

    @SerializedName("high")
    public Float high;

    public NotificationSettingsV2() {
    }

}
