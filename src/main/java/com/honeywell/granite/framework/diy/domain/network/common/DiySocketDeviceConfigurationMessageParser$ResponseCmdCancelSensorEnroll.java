/*
 * Gson target for the device's reply to the cancel-enrollment command. The numeric Result code
 * lands in result.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class ResponseCmdCancelSensorEnroll {
    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("Result")
    public int result;
}
