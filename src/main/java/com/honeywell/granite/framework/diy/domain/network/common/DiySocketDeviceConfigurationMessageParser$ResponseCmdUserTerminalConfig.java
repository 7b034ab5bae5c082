/*
 * UserWires reply that maps wire names to strings under the Wires key. The request uses the
 * UserWires key with boolean values instead.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

class ResponseCmdUserTerminalConfig {
    @SerializedName("Cmd")
    public String Cmd;
    @SerializedName("Wires")
    public Map<String, String> sensedTerminals;

    public ResponseCmdUserTerminalConfig() {
        Cmd = "UserWires";
    }
}
