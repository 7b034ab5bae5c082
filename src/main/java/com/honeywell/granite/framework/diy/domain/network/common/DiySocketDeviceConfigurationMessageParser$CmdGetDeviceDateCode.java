/*
 * Request whose only JSON field is the fixed GetDeviceDateCode command name, which its private
 * constructor sets.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdGetDeviceDateCode {
    @SerializedName("Cmd")
    public String Cmd;

    private CmdGetDeviceDateCode(){
        Cmd = "GetDeviceDateCode";
    }
}
