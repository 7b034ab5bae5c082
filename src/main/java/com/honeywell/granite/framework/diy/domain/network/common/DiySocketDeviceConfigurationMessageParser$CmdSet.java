/*
 * Set request pairing an ID with a value. The int ID is boxed into an Integer field, and Gson's
 * default null handling omits a null Value from the JSON.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdSet {

    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("ID")
    private Integer ID;
    @SerializedName("Value")
    private Integer Value;

    public CmdSet(int ID, Integer Value) {
        this.Cmd = "Set";
        this.ID = ID;
        this.Value = Value;
    }
}
