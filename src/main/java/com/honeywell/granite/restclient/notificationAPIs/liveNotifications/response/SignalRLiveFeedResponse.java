/*
 * Maps a live-feed connection response to a connection ID and its expiry time.
 */
package com.honeywell.granite.restclient.notificationAPIs.liveNotifications.response;

import com.google.gson.annotations.SerializedName;

/**
 * Response Model for obtaining SignalR connection.
 */

public class SignalRLiveFeedResponse {
    @SerializedName(value = "signalRConnectionID")
    public String mSignalRConnectionID;

    /**
     * The expiry stays a raw String, and nothing here parses it as a date.
     */
    @SerializedName(value = "expiresUtc")
    public String mExpiresUtc;
}
