/*
 * Accessory info reply with public type, instance and associated room ID. All three are ints, so a
 * missing key reads as zero.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class ResponseCmdGetAccInfo {
    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("AccType")
    public int accType;
    @SerializedName("AccInstance")
    public int accInstance;
    @SerializedName("AssocRoomID")
    public int assocRoomId;
}
