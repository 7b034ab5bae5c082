/*
 * Maps the migration configuration: seven strings for sign-in settings and URLs, plus an
 * alreadySignedIn flag.
 */
package com.honeywell.granite.restclient.migration.response;

import com.google.gson.annotations.SerializedName;

public class GetMigrationConfigResponse {
    @SerializedName(value = "domain")
    public String domain;
    @SerializedName(value = "clientId")
    public String clientId;
    @SerializedName(value = "scope")
    public String scope;
    @SerializedName(value = "audience")
    public String audience;
    @SerializedName(value = "profile")
    public String profile;
    @SerializedName(value = "signup")
    public String signup;
    @SerializedName(value = "redirectUrl")
    public String redirectUrl;
    /**
     * This is a primitive boolean, so a missing "alreadySignedIn" key reads as false rather than
     * null.
     */
    @SerializedName(value = "alreadySignedIn")
    public boolean alreadySignedIn;
}
