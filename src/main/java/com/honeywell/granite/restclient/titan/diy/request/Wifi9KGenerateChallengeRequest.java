/*
 * Holds a mac and crc pair, stored as passed and written by Gson under the keys mac and crc.
 */
package com.honeywell.granite.restclient.titan.diy.request;

import com.google.gson.annotations.SerializedName;
public class Wifi9KGenerateChallengeRequest {

    @SerializedName("mac")
    private String mMac;

    @SerializedName("crc")
    private String mCrc;

    public Wifi9KGenerateChallengeRequest(String mac, String crc) {
        mMac = mac;
        mCrc = crc;
    }
}
