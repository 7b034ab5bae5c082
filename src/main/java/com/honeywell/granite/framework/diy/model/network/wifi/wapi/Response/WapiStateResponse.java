package com.honeywell.granite.framework.diy.model.network.wifi.wapi.Response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * The device's answer to the Wi-Fi setup state request: its MAC address and setup state.
 */
public class WapiStateResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("MAC")
    private String mMac;

    @SerializedName("WapiState")
    private String mWapiState;

    public String getMac() {
        return mMac;
    }

    public String getWapiState() {
        return mWapiState;
    }
}
