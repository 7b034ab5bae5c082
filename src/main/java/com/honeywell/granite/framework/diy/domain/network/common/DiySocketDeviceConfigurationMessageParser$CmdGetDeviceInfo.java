/*
 * Request whose only JSON field is the fixed GetDeviceInfo command name, which its private
 * constructor sets.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdGetDeviceInfo {
    @SerializedName("Cmd")
    public String Cmd;

    private CmdGetDeviceInfo(){
        Cmd = "GetDeviceInfo";
    }
}
