package com.honeywell.granite.restclient.deviceAPIs.security.request;

import serialization.JsonName;

public class PutKeyFobRequest {

    @JsonName("serialNo")
    public String mSerialNum;

    @JsonName("name")
    public String mKeyFobName;

    @JsonName("userId")
    public String mUserId;


    /**
     * The argument order is userId, serial, name, which differs from the field order.
     */
    public PutKeyFobRequest(String userId, String serialNum, String name) {
        mUserId = userId;
        mSerialNum = serialNum;
        mKeyFobName = name;
    }

}
