/*
 * Gson request body for the GetNext command. The constructor fixes the command name and sets the
 * UI field to Init. The caller supplies the ID and the Range flag.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdGeNext {

    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("UI")
    private String uiType;
    @SerializedName("ID")
    private int ID;
    @SerializedName("Range")
    private boolean Range;

    public CmdGeNext(int ID, boolean Range) {
        this.Cmd = "GetNext";
        this.uiType = "Init";
        this.ID = ID;
        this.Range = Range;
    }
}
