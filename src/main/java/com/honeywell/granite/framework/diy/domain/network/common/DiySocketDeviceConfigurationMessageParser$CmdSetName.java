/*
 * SetName request that sends the given room name under the RoomName key. A null name is left out
 * of the JSON.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdSetName {
    @SerializedName("Cmd")
    public String Cmd;
    @SerializedName("RoomName")
    private String roomName;

    public CmdSetName(String roomName) {
        Cmd = "SetName";
        this.roomName = roomName;
    }
}
