package com.honeywell.granite.restclient.deviceAPIs.security.request;

import serialization.JsonName;

public class LogoutAlexaRequest {

    /**
     * These keys are capitalised, unlike most requests here.
     */
    @JsonName("Path")
    public String mPath;

    public LogoutAlexaRequest(String path,String token) {
        mPath = path;
        mRefreshToken = token;
    }

    @JsonName("RefreshToken")
    public String mRefreshToken;
}
