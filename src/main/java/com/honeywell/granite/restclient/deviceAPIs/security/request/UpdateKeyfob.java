package com.honeywell.granite.restclient.deviceAPIs.security.request;

import serialization.JsonName;

public class UpdateKeyfob {

    @JsonName("name")
    public String mKeyfobName;

    @JsonName("userId")
    public String mUserId;

    /**
     * The argument order is name then userId, the reverse of PutKeyFobRequest.
     */
    public UpdateKeyfob(String name, String userId) {
        mKeyfobName = name;
        mUserId = userId;
    }
}
