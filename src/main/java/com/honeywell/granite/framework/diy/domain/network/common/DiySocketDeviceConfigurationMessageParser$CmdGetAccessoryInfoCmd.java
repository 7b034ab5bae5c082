/*
 * Request whose only JSON field is the fixed AccInfo command name, which its private constructor
 * sets.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdGetAccessoryInfoCmd {
    @SerializedName("Cmd")
    public String Cmd;

    private CmdGetAccessoryInfoCmd(){
        Cmd = "AccInfo";
    }
}
