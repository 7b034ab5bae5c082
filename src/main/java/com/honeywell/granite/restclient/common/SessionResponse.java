/*
 * Maps a session reply: the session id, body token, user and role, and endpoint strings for
 * billing, SignalR and Alexa, plus account-state flags. userID appears both here and inside user.
 * Gson fills each from its own key, so the two can differ or either can be null.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class SessionResponse {

    @SerializedName("sessionID")
    public String sessionID;

    @SerializedName("bodytoken")
    public String bodytoken;

    @SerializedName("user")
    public UserResponse user;

    @SerializedName("userID")
    public Integer userID;

    @SerializedName("role")
    public String role;

    @SerializedName("hAuthUserID")
    public String hAuthUserID;

    @SerializedName("maskUserID")
    public String maskUserID;

    @SerializedName("billingServiceUri")
    public String billingServiceUri;

    @SerializedName("signalRUri")
    public String signalRUri;

    @SerializedName("newSignalRUri")
    public String newSignalRUri;

    @SerializedName("alexaUri")
    public String alexaUri;

    @SerializedName("acceptedEulaCountries")
    public String[] acceptedEulaCountries;

    @SerializedName("connectedHomeAccountExists")
    public Boolean connectedHomeAccountExists;

    @SerializedName("connectedHomeAccountDeleted")
    public Boolean connectedHomeAccountDeleted;
}
