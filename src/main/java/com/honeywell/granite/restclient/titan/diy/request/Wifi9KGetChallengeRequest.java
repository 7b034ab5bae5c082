/*
 * Stores the mac and crc strings unchanged; Gson writes them under the keys mac and crc despite
 * the m-prefixed field names.
 */
package com.honeywell.granite.restclient.titan.diy.request;

import com.google.gson.annotations.SerializedName;
public class Wifi9KGetChallengeRequest {

    @SerializedName("mac")
    private String mMac;

    @SerializedName("crc")
    private String mCrc;

    public Wifi9KGetChallengeRequest(String mac, String crc) {
        mMac = mac;
        mCrc = crc;
    }
}
