package com.honeywell.granite.restclient.Registration.response;

import com.honeywell.granite.restclient.common.LocationRoleMapping;

import com.google.gson.annotations.SerializedName;
/**
 * A POJO class to parse create user response.
 */
public class CreateUserResponse {


    /**
     * Session Id for the user
     */
    @SerializedName("sessionID")
    public String mSessionId;

    /**
     * Firstname of the user
     */
    @SerializedName("firstname")
    public String firstname;

    /**
     * Lastname of the user
     */
    @SerializedName("lastname")
    public String lastname;

    /**
     * Username of the user
     */
    @SerializedName("username")
    public String username;

    /**
     * UserId of the user
     */
    @SerializedName("userID")
    public Integer userID;

    /**
     * Indicates whether a user account has been activated or not.
     */
    @SerializedName("activated")
    public Boolean activated;

    /**
     * Time the user account was created.
     */
    @SerializedName("created")
    public Long created;

    /**
     * Time the user account was deleted.
     */
    @SerializedName("deleted")
    public Long deleted;

    /**
     * Boxed, so null can stand for an unset value, unlike the primitive below, which reads false
     * until set.
     */
    @SerializedName("connectedHomeAccountExists")
    public Boolean connectedHomeAccountExists;

    @SerializedName("connectedHomeAccountDeleted")
    public boolean mConnectedHomeAccountDeleted;

    @SerializedName("hAuthUserID")
    public String mHAuthUserID;

    /**
     * Either array can be null when no value was set.
     */
    @SerializedName("locationRoleMapping")
    public LocationRoleMapping[] locationRoleMapping;

    /**
     * Nested entries use this same type, so each one can carry its own users array.
     */
    @SerializedName("users")
    public CreateUserResponse[] users;
}
