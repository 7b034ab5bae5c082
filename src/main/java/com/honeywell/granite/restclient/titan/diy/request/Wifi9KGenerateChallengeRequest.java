package com.honeywell.granite.restclient.titan.diy.request;

import json.JsonName;

/**
 * Serializes to the same mac and crc keys as Wifi9KGetChallengeRequest.
 */
public class Wifi9KGenerateChallengeRequest {

    @JsonName("mac")
    private String mMac;

    @JsonName("crc")
    private String mCrc;

    public Wifi9KGenerateChallengeRequest(String mac, String crc) {
        mMac = mac;
        mCrc = crc;
    }
}
