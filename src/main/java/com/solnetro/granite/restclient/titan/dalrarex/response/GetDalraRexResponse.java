/*
 * Holds the account linking status and three URLs decoded by Gson from a response, each a plain
 * string with a getter and setter.
 */
package com.solnetro.granite.restclient.titan.dalrarex.response;

import com.google.gson.annotations.SerializedName;

public final class GetDalraRexResponse {


    /**
     * Kept as the raw string sent by the server; nothing here checks or parses it, and it is null
     * when the key is absent.
     */
    @SerializedName("accountLinkingStatus")
    private String accountLinkingStatus;

    @SerializedName("lwaFallbackUrl")
    private String lwaFallbackUrl;

    /**
     * Each URL field stays a string, and no URL validation happens on read or set.
     */
    @SerializedName("alexaAppUrl")
    private String alexaAppUrl;

    @SerializedName("apigeeUrl")
    private String apigeeUrl;


    public final String getAccountLinkingStatus() {
        return this.accountLinkingStatus;
    }

    public final String getAlexaAppUrl() {
        return this.alexaAppUrl;
    }

    public final String getApigeeUrl() {
        return this.apigeeUrl;
    }

    public final String getLwaFallbackUrl() {
        return this.lwaFallbackUrl;
    }

    public final void setAccountLinkingStatus(String accountLinkingStatus) {
        this.accountLinkingStatus = accountLinkingStatus;
    }

    public final void setAlexaAppUrl(String alexaAppUrl) {
        this.alexaAppUrl = alexaAppUrl;
    }

    public final void setApigeeUrl(String apigeeUrl) {
        this.apigeeUrl = apigeeUrl;
    }

    public final void setLwaFallbackUrl(String lwaFallbackUrl) {
        this.lwaFallbackUrl = lwaFallbackUrl;
    }
}
