package com.honeywell.granite.restclient.deviceAPIs.security.zwave.request;

import x8.c_2;

public class ZWaveDSKPinRequest {

    @c_2("DeviceKey")
    public String mZWaveDSKPin;

    /**
     * The key string is stored unchanged; its format and length are not checked here.
     */
    public ZWaveDSKPinRequest(String key) {
        this.mZWaveDSKPin = key;
    }
}
