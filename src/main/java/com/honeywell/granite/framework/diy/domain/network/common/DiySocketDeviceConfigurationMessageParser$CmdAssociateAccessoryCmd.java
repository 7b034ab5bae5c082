/*
 * Gson request that asks the device to associate an accessory with a room. It sends the fixed
 * AssocAcc command name together with the room name and room ID passed to the constructor.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdAssociateAccessoryCmd {
    @SerializedName("Cmd")
    public String Cmd;
    @SerializedName("RoomName")
    private String roomName;
    @SerializedName("RoomID")
    private Integer roomId;

    public CmdAssociateAccessoryCmd(String roomName, Integer roomId) {
        Cmd = "AssocAcc";
        this.roomName = roomName;
        this.roomId = roomId;
    }
}
