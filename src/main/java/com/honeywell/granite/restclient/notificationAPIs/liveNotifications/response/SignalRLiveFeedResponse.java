package com.honeywell.granite.restclient.notificationAPIs.liveNotifications.response;

import x8.c_2;

/**
 * Response Model for obtaining SignalR connection.
 */

public class SignalRLiveFeedResponse {
    @c_2(value = "signalRConnectionID")
    public String mSignalRConnectionID;

    /**
     * Kept as a String. This class does no time parsing.
     */
    @c_2(value = "expiresUtc")
    public String mExpiresUtc;
}
