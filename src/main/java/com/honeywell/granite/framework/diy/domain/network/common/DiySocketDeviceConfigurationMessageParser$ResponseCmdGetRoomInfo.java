/*
 * Room info reply with a public id and name. The name key is lower-case, unlike the other keys in
 * these messages.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class ResponseCmdGetRoomInfo {
    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("ID")
    public int id;
    @SerializedName("name")
    public String name;
}
