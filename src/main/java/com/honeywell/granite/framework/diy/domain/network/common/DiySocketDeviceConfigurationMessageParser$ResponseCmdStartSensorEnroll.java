/*
 * Gson target for the reply to the start-enrollment command. AccType, EnrolStatus and Error arrive
 * as plain integers.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class ResponseCmdStartSensorEnroll {
    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("AccType")
    public int accType;
    @SerializedName("EnrolStatus")
    public int enrolStatus;
    @SerializedName("Error")
    public int error;
}
