/*
 * Gson request for the GetPreviousInterviewId command, with UI fixed to Init and the caller's ID
 * and Range flag. The command string ends in Id, whereas GetNextInterviewID ends in ID.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdGetPreviousInterviewQues {
    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("UI")
    private String uiType;
    @SerializedName("ID")
    private int ID;
    @SerializedName("Range")
    private boolean Range;

    public CmdGetPreviousInterviewQues(int ID, boolean Range) {
        this.Cmd = "GetPreviousInterviewId";
        this.uiType = "Init";
        this.ID = ID;
        this.Range = Range;
    }
}
