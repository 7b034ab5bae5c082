/*
 * Gson model holding the single "state" string of a communication task.
 */
package com.honeywell.granite.restclient.diy.response.stat;

import com.google.gson.annotations.SerializedName;

public class CommTaskStateResult {

    @SerializedName("state")
    public String mState;
}
