/*
 * Reply carrying the device date code string, exposed read-only through getDateCode. It stays null
 * when the key is absent.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class ResponseCmdGetDeviceDateCode {
    @SerializedName("Cmd")
    public String Cmd;
    @SerializedName("DateCode")
    private String dateCode;

    public String getDateCode(){
        return dateCode;
    }
}
