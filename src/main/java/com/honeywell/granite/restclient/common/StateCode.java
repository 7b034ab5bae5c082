/*
 * One state entry: its display name and its code, both strings.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class StateCode {
    @SerializedName("stateName")
    public String mName;

    @SerializedName("stateCode")
    public String mCode;
}
