/*
 * Request body of public fields: a MAC string, its CRC string and an integer time delta in
 * seconds.
 */
package com.honeywell.granite.restclient.diy.request;

import com.google.gson.annotations.SerializedName;

public class CheckMacIDRequest {

    @SerializedName("macID")
    public String mMacID;

    @SerializedName("macCRC")
    public String mMacCRC;

    @SerializedName("deltaTInSeconds")
    public int mDeltaTInSeconds;
}
