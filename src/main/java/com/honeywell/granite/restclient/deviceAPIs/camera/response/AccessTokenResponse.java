/*
 * Token data parsed by Gson: the token type, the access and refresh tokens, and an expiry.
 */
package com.honeywell.granite.restclient.deviceAPIs.camera.response;

import com.google.gson.annotations.SerializedName;

public class AccessTokenResponse  {

    @SerializedName("tokenType")
    public String mTokenType;

    @SerializedName("accessToken")
    public String mAccessToken;

    /**
     * The expiry arrives as a string, so any time comparison needs parsing first.
     */
    @SerializedName("expiry")
    public String mExpiry;

    @SerializedName("refreshToken")
    public String mRefreshToken;

}
