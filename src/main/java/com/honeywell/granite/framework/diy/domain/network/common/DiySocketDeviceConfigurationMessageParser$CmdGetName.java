/*
 * Request whose only JSON field is the fixed GetName command name, set in its private constructor.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdGetName {
    @SerializedName("Cmd")
    public String Cmd;

    private CmdGetName(){
        Cmd = "GetName";
    }
}
