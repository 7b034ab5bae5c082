/*
 * SetInterviewID request with the same ID and Value shape as CmdSet, differing only in the command
 * string. A null Value is omitted from the JSON.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdSetInterviewQues {

    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("ID")
    private Integer ID;
    @SerializedName("Value")
    private Integer Value;

    public CmdSetInterviewQues(int ID, Integer Value) {
        this.Cmd = "SetInterviewID";
        this.ID = ID;
        this.Value = Value;
    }
}
