package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Session reply. Unlike the IDAAS one, it also carries sessionID, role and a top-level userID, and
 * its user is a UserResponse.
 */
public class SessionResponse {

    @c_2("sessionID")
    public String sessionID;

    @c_2("bodytoken")
    public String bodytoken;

    @c_2("user")
    public UserResponse user;

    @c_2("userID")
    public Integer userID;

    @c_2("role")
    public String role;

    @c_2("hAuthUserID")
    public String hAuthUserID;

    @c_2("maskUserID")
    public String maskUserID;

    @c_2("billingServiceUri")
    public String billingServiceUri;

    @c_2("signalRUri")
    public String signalRUri;

    @c_2("newSignalRUri")
    public String newSignalRUri;

    @c_2("alexaUri")
    public String alexaUri;

    @c_2("acceptedEulaCountries")
    public String[] acceptedEulaCountries;

    @c_2("connectedHomeAccountExists")
    public Boolean connectedHomeAccountExists;

    @c_2("connectedHomeAccountDeleted")
    public Boolean connectedHomeAccountDeleted;
}
