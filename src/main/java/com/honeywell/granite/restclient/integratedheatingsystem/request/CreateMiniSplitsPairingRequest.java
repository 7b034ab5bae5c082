package com.honeywell.granite.restclient.integratedheatingsystem.request;

import java.util.List;

import x8.c_2;

public class CreateMiniSplitsPairingRequest {
    /**
     * The list is stored as passed, not copied, so later changes by the caller show up here.
     */
    public CreateMiniSplitsPairingRequest(ConfigData configData, List<DevicePair> devicePairList) {
        this.configData = configData;
        this.devicePairList = devicePairList;
    }

    @c_2("configData")
    public ConfigData configData;

    @c_2("devicePairs")
    public List<DevicePair> devicePairList;
}
