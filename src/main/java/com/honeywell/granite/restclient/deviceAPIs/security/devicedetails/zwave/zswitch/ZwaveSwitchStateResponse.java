/*
 * Gson reads this switch state: connection and replace-mode flags, the last status change time
 * kept as text, and an int value.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.zswitch;

import com.google.gson.annotations.SerializedName;

public class ZwaveSwitchStateResponse {

    @SerializedName("inReplaceMode")
    private boolean inReplaceMode;
    @SerializedName("isConnected")
    private boolean isConnected;
    @SerializedName("lastCommunicationStatusChangeTime")
    private String lastStatusChange;
    /**
     * Primitive int: an absent value key yields 0, and absent flags yield false.
     */
    @SerializedName("value")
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
