/*
 * Session request carrying a caller-chosen Connection flag. The matching reply type,
 * CmdSessionResponse, uses the Connected key instead.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdSession {
    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("Connection")
    private boolean Connection;

    public CmdSession( boolean Connection) {
        this.Cmd = "Session";
        this.Connection = Connection;
    }
}
