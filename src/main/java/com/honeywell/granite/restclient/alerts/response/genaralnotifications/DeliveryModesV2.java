package com.honeywell.granite.restclient.alerts.response.genaralnotifications;

import json.JsonName;

public class DeliveryModesV2 {

    /**
     * The key is spelled "isEmailEnbled"; changing it breaks the mapping.
     */
    @JsonName("isEmailEnbled")
    public Boolean isEmailEnbled;

    @JsonName("isPushEnabled")
    public Boolean isPushEnabled;

    public DeliveryModesV2() {
    }

}
