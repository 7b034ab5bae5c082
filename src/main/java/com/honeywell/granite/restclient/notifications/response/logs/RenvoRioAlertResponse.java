package com.honeywell.granite.restclient.notifications.response.logs;

import x8.c_2;

public class RenvoRioAlertResponse {
    /**
     * This is an array, not a list, and it may be null, so check it before iterating.
     */
    @c_2(value = "userAlerts")
    public RenvoRioAlerts[] renvoRioAlerts;
}
