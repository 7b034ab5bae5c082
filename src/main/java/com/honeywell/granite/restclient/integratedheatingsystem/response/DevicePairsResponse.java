/*
 * Top level of a pairing reply: the shared ConfigData plus the device list, which stays null, not
 * empty, when the reply has no "devicePairs" key.
 */
package com.honeywell.granite.restclient.integratedheatingsystem.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DevicePairsResponse {
    @SerializedName("configData")
    public ConfigData configData;

    @SerializedName("devicePairs")
    public List<DevicePair> devicePairs = null;

}
