/*
 * Gson request for the GetPrevious command, the counterpart of GetNext with the same fields and
 * keys. The UI field is fixed to Init, and the caller supplies the ID and the Range flag.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdGetPrevious {
    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("UI")
    private String uiType;
    @SerializedName("ID")
    private int ID;
    @SerializedName("Range")
    private boolean Range;

    public CmdGetPrevious(int ID, boolean Range) {
        this.Cmd = "GetPrevious";
        this.uiType = "Init";
        this.ID = ID;
        this.Range = Range;
    }
}
