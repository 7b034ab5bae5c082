/*
 * GetAll request with UI fixed to Init. The constructor does not set Range, so it stays false
 * until something assigns the field directly.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdGetAll {
    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("UI")
    private String uiType;
    @SerializedName("Range")
    boolean Range;

    private CmdGetAll() {
        this.Cmd = "GetAll";
        this.uiType = "Init";
    }
}
