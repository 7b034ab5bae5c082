package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.unknown;

import x8.c_2;

public class ZwaveUnknownStateResponse {

    @c_2("inReplaceMode")
    private boolean inReplaceMode;
    @c_2("isConnected")
    private boolean isConnected;
    /**
     * Primitive int, so an unset value reads 0, the same as a real 0.
     */
    @c_2("value")
    private int value;

    public final int getValue() {
        return value;
    }
    public final boolean isConnected() {
        return isConnected;
    }
    public final boolean getInReplaceMode() {
        return inReplaceMode;
    }
}
