/*
 * Reply carrying a room name, exposed read-only through getRoomName. It stays null when the key is
 * absent.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class ResponseCmdGetName {
    @SerializedName("Cmd")
    public String Cmd;
    @SerializedName("RoomName")
    private String roomName;

    public String  getRoomName(){
        return roomName;
    }
}
