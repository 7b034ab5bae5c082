package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.lock;

import devicelock.LockCommand;

import x8.c_2;

public class ZwaveLockStateResponse {

    /**
     * The three flags are primitive booleans, so an unset flag reads false and cannot be told
     * apart from an explicit false.
     */
    @c_2("inReplaceMode")
    private boolean inReplaceMode;
    @c_2("isConnected")
    private boolean isConnected;
    @c_2("isJammed")
    private boolean isJammed;
    /**
     * Kept as the raw String; no time parsing or time zone handling happens here.
     */
    @c_2("lastCommunicationStatusChangeTime")
    private String lastStatusChange;
    @c_2("value")
    private LockCommand value;

    public final String getLastStatusChange() {
        return lastStatusChange;
    }
    public final LockCommand getValue() {
        return value;
    }
    public final boolean isConnected() {
        return isConnected;
    }
    public final boolean getInReplaceMode() {
        return inReplaceMode;
    }
    public final boolean isJammed() {
        return isJammed;
    }
}
