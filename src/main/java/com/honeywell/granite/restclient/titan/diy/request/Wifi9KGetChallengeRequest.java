package com.honeywell.granite.restclient.titan.diy.request;

import json.JsonName;

/**
 * Serializes to the same mac and crc keys as Wifi9KGenerateChallengeRequest.
 */
public class Wifi9KGetChallengeRequest {

    @JsonName("mac")
    private String mMac;

    @JsonName("crc")
    private String mCrc;

    public Wifi9KGetChallengeRequest(String mac, String crc) {
        mMac = mac;
        mCrc = crc;
    }
}
