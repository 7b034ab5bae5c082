/*
 * Sensed-terminals reply that maps terminal names to string values. The constructor presets Cmd to
 * GetSensedTerminals, and RemoteConfiguration.isSensedTerminalsResponse detects this reply by its
 * type.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

class ResponseCmdSensedTerminal {
    @SerializedName("Cmd")
    public String Cmd;
    @SerializedName("SensedTerminals")
    public Map<String, String> sensedTerminals;

    public ResponseCmdSensedTerminal() {
        Cmd = "GetSensedTerminals";
    }
}
