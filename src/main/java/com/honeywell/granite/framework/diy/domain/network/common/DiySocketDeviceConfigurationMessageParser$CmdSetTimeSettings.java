/*
 * SetDateTime request that sends a UTC time string under the Utc key and an integer zone under the
 * Zone key. ResponseCmdSetStatTime reads a matching Utc key.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdSetTimeSettings {
    @SerializedName("Cmd")
    public String Cmd;
    @SerializedName("Utc")
    public String utcTime;
    @SerializedName("Zone")
    public int zoneId;

    public CmdSetTimeSettings(String utcTime, int zoneId) {
        Cmd = "SetDateTime";
        this.utcTime = utcTime;
        this.zoneId = zoneId;
    }
}
