/*
 * Pairs a device type name with the SignalR endpoint string used for it.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class SignalRUris {

    @SerializedName("deviceTypeName")
    public String deviceTypeName;

    @SerializedName("signalRUri")
    public String signalRUri;
}
