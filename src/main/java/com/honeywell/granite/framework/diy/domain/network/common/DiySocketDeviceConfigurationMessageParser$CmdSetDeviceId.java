/*
 * DeviceID request that sends the caller's device ID string under the Val key.
 * ResponseCmdDeviceIDStatus uses the same command name.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdSetDeviceId {
    @SerializedName("Cmd")
    public String Cmd;
    @SerializedName("Val")
    private String deviceIdVal;

    public CmdSetDeviceId(String deviceIdVal) {
        Cmd = "DeviceID";
        this.deviceIdVal = deviceIdVal;
    }
}
