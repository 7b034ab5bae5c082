/*
 * Scan result listing networks; Gson fills the list from the JSON array Routers, with each element
 * parsed as a DeviceNetworkInfo.
 */
package com.honeywell.granite.framework.diy.model.network.wifi.wapi.Response;

import com.honeywell.granite.framework.diy.model.network.wifi.wapi.Request.DeviceNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
public class ScanDeviceNetworkResponse {

    @SerializedName("Routers")
    private List<DeviceNetworkInfo> mDeviceNetworkList;

    public List<DeviceNetworkInfo> getDeviceNetworkList() {
        return mDeviceNetworkList;
    }

    /**
     * Starts with an empty list, so an object built here returns an empty list rather than null.
     */
    public ScanDeviceNetworkResponse() {
        this.mDeviceNetworkList = new ArrayList<>();
    }
}
