/*
 * Request whose only JSON field is the fixed GetSensedTerminals command name, which its private
 * constructor sets.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdGetSensedTerminals {
    @SerializedName("Cmd")
    public String Cmd;

    private CmdGetSensedTerminals(){
        Cmd = "GetSensedTerminals";
    }
}
