/*
 * UserWires request that sends the caller's map of wire names to boolean flags as a JSON object
 * under the UserWires key. The map reference is stored without copying.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

class CmdSetUserTerminalConfiguration {
    @SerializedName("Cmd")
    public String Cmd;
    @SerializedName("UserWires")
    public Map<String, Boolean> wiresConfig;

    public CmdSetUserTerminalConfiguration(Map wiresConfig) {
        Cmd = "UserWires";
        this.wiresConfig = wiresConfig;
    }
}
