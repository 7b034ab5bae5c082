package com.honeywell.granite.restclient.alerts.response.genaralnotifications;

import json.JsonName;

public class NotificationSettingsV2 {

    /**
     * Boxed, so each bound can be null when it was not set.
     */
    @JsonName("low")
    public Float low;

    @JsonName("high")
    public Float high;

    public NotificationSettingsV2() {
    }

}
