/*
 * Session reply. RemoteConfiguration checks its Cmd field and, when asked about an open session,
 * also reads the Connected flag.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdSessionResponse {
    @SerializedName("Cmd")
    String Cmd;
    @SerializedName("Connected")
    boolean Connected;

    public CmdSessionResponse(boolean Connection) {
        this.Cmd = "Session";
        this.Connected = Connection;
    }
}
