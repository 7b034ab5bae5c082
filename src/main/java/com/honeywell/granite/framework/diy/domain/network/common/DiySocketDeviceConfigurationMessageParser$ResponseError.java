/*
 * Error reply carrying a Msg text, exposed through getMsg. RemoteConfiguration.isResponseError
 * matches it by its Error command name. UI_ERROR gives callers a fixed text to compare with the
 * message.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class ResponseError {
    public static final String UI_ERROR = "UI out of range";

    @SerializedName("Cmd")
    String Cmd;
    @SerializedName("Msg")
    private String Msg;

    private ResponseError() {
    }

    public String getMsg() {
        return Msg;
    }
}
