/*
 * DeviceID reply with a public Val string. The constructor presets Cmd, and
 * RemoteConfiguration.isComplete matches that name ignoring case.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class ResponseCmdDeviceIDStatus {
    @SerializedName("Cmd")
    public String Cmd;
    @SerializedName("Val")
    public String value;

    public ResponseCmdDeviceIDStatus() {
        Cmd =  "DeviceID";
    }
}
