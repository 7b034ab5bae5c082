/*
 * Gson model holding the single "state" string of a MAC check.
 */
package com.honeywell.granite.restclient.diy.response.stat;

import com.google.gson.annotations.SerializedName;

public class CheckMacResult {

    @SerializedName("state")
    public String mState;
}
