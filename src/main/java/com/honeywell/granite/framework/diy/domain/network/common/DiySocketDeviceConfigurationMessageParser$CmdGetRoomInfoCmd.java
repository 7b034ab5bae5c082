/*
 * Request whose only JSON field is the fixed RoomInfo command name, which its private constructor
 * sets.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdGetRoomInfoCmd {
    @SerializedName("Cmd")
    public String Cmd;

    private CmdGetRoomInfoCmd(){
        Cmd = "RoomInfo";
    }
}
