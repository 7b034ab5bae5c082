/*
 * Pairing body that combines one ConfigData with DevicePair entries, written under "devicePairs"
 * despite the field name. The constructor keeps the caller's list reference, so later edits to
 * that list show up when Gson serializes it.
 */
package com.honeywell.granite.restclient.integratedheatingsystem.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CreateMiniSplitsPairingRequest {
    public CreateMiniSplitsPairingRequest(ConfigData configData, List<DevicePair> devicePairList) {
        this.configData = configData;
        this.devicePairList = devicePairList;
    }

    @SerializedName("configData")
    public ConfigData configData;

    @SerializedName("devicePairs")
    public List<DevicePair> devicePairList;
}
