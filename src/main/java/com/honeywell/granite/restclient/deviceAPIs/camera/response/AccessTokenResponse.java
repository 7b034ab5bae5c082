package com.honeywell.granite.restclient.deviceAPIs.camera.response;

import x8.c_2;

public class AccessTokenResponse  {

    @c_2("tokenType")
    public String mTokenType;

    @c_2("accessToken")
    public String mAccessToken;

    /**
     * expiry is a String, so callers must parse it before comparing times.
     */
    @c_2("expiry")
    public String mExpiry;

    @c_2("refreshToken")
    public String mRefreshToken;

}
