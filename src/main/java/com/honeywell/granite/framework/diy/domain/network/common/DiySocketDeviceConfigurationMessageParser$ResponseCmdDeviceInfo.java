/*
 * Device info reply whose Model, Ver and SwVer fields RemoteConfiguration reads for logging and
 * for its isTradeDevice check.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class ResponseCmdDeviceInfo {
    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("Model")
    String Model;
    @SerializedName("Ver")
    int Ver;
    @SerializedName("SwVer")
    String SwVer;

    private ResponseCmdDeviceInfo() {
    }
}
