/*
 * Request whose only JSON field is the fixed GetPreferences command name, set in its private
 * constructor.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdGetPreferences {
    @SerializedName("Cmd")
    public String Cmd;

    private CmdGetPreferences(){
        Cmd = "GetPreferences";
    }
}
