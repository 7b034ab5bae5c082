/*
 * Gson reads this lock state: connection, jam and replace-mode flags, the last status change time
 * as raw text, and a LockCommand value.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.lock;

import devicelock.LockCommand;

import com.google.gson.annotations.SerializedName;

public class ZwaveLockStateResponse {

    /**
     * Primitive booleans read false when their key is absent, so a missing flag looks the same as
     * an explicit false.
     */
    @SerializedName("inReplaceMode")
    private boolean inReplaceMode;
    @SerializedName("isConnected")
    private boolean isConnected;
    @SerializedName("isJammed")
    private boolean isJammed;
    /**
     * Read from key lastCommunicationStatusChangeTime and kept as unparsed text.
     */
    @SerializedName("lastCommunicationStatusChangeTime")
    private String lastStatusChange;
    @SerializedName("value")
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
