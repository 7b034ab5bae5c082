package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.zswitch;

import x8.c_2;

public class ZwaveSwitchStateResponse {

    @c_2("inReplaceMode")
    private boolean inReplaceMode;
    @c_2("isConnected")
    private boolean isConnected;
    /**
     * Stored as a String exactly as set; no time parsing or ordering is done here.
     */
    @c_2("lastCommunicationStatusChangeTime")
    private String lastStatusChange;
    /**
     * Primitive int, so an unset value reads 0 and cannot be told apart from an explicit 0.
     */
    @c_2("value")
    private int value;

    public final String getLastStatusChange() {
        return lastStatusChange;
    }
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
