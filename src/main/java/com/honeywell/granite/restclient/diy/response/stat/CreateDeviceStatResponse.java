/*
 * Gson model of a device creation reply: the communication task ID, that task's state, and a
 * result string.
 */
package com.honeywell.granite.restclient.diy.response.stat;

import com.google.gson.annotations.SerializedName;

public class CreateDeviceStatResponse {

    @SerializedName("commTaskID")
    public String mCommTaskId;

    @SerializedName("commTaskState")
    public String mCommTaskState;

    @SerializedName("result")
    public String mResult;
}
