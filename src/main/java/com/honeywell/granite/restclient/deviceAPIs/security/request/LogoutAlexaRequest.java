/*
 * Logout request body with a path and a refresh token, sent under the capitalized keys Path and
 * RefreshToken.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import com.google.gson.annotations.SerializedName;
public class LogoutAlexaRequest {

    @SerializedName("Path")
    public String mPath;

    public LogoutAlexaRequest(String path,String token) {
        mPath = path;
        mRefreshToken = token;
    }

    @SerializedName("RefreshToken")
    public String mRefreshToken;
}
