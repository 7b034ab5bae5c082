/*
 * GetList request. The constructor sets only the command name, so IDs stays null and Range stays
 * false until they are assigned directly.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdGetList {
    @SerializedName("Cmd")
    private String Cmd;

    @SerializedName("IDs")
    int[] IDs;

    @SerializedName("Range")
    boolean Range;

    private CmdGetList() {
        this.Cmd = "GetList";
    }
}
