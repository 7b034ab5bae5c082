/*
 * Nested customData object of a transaction reply, carrying only a deviceId string.
 */
package com.honeywell.granite.restclient.titan.diy.response;

import com.google.gson.annotations.SerializedName;

public class CustomData {
    @SerializedName("deviceId")
    public String deviceId;
}
