package com.honeywell.granite.restclient.integratedheatingsystem.response;

import java.util.List;

import x8.c_2;

public class DevicePairsResponse {
    @c_2("configData")
    public ConfigData configData;

    /**
     * Starts null, not empty, so check it before iterating.
     */
    @c_2("devicePairs")
    public List<DevicePair> devicePairs = null;

}
