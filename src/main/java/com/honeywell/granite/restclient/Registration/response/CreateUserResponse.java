package com.honeywell.granite.restclient.Registration.response;

import com.honeywell.granite.restclient.common.LocationRoleMapping;

import json.JsonName;

/**
 * A POJO class to parse create user response.
 */
public class CreateUserResponse {


    /**
     * Session Id for the user
     */
    @JsonName("sessionID")
    public String mSessionId;

    /**
     * Firstname of the user
     */
    @JsonName("firstname")
    public String firstname;

    /**
     * Lastname of the user
     */
    @JsonName("lastname")
    public String lastname;

    /**
     * Username of the user
     */
    @JsonName("username")
    public String username;

    /**
     * UserId of the user
     */
    @JsonName("userID")
    public Integer userID;

    /**
     * Indicates whether a user account has been activated or not.
     */
    @JsonName("activated")
    public Boolean activated;

    /**
     * Time the user account was created.
     */
    @JsonName("created")
    public Long created;

    /**
     * Time the user account was deleted.
     */
    @JsonName("deleted")
    public Long deleted;

    /**
     * Boxed, so null can stand for an unset value, unlike the primitive below, which reads false
     * until set.
     */
    @JsonName("connectedHomeAccountExists")
    public Boolean connectedHomeAccountExists;

    @JsonName("connectedHomeAccountDeleted")
    public boolean mConnectedHomeAccountDeleted;

    @JsonName("hAuthUserID")
    public String mHAuthUserID;

    /**
     * Either array can be null when no value was set.
     */
    @JsonName("locationRoleMapping")
    public LocationRoleMapping[] locationRoleMapping;

    /**
     * Nested entries use this same type, so each one can carry its own users array.
     */
    @JsonName("users")
    public CreateUserResponse[] users;
}
