/*
 * User account data read by Gson. It holds identity, contact and address fields, account flags,
 * created and deleted timestamps, and the user's role for each location.
 */
package com.honeywell.granite.restclient.common;

import app.model3.Country;

import com.google.gson.annotations.SerializedName;

public class UserResponse
{
    @SerializedName("activated")
    public Boolean activated;
    @SerializedName("activationID")
    public String activationID;
    @SerializedName("address1")
    public String address1;
    @SerializedName("address2")
    public String address2;
    @SerializedName("city")
    public String city;
    @SerializedName("connectedHomeAccountExists")
    public Boolean connectedHomeAccountExists;
    @SerializedName("country")
    public Country country;
    /**
     * created and deleted are Long, so an absent value reads as null, which keeps a missing
     * timestamp distinct from zero.
     */
    @SerializedName("created")
    public Long created;
    @SerializedName("deleted")
    public Long deleted;
    @SerializedName("firstname")
    public String firstname;
    @SerializedName("lastname")
    public String lastname;
    /**
     * One entry per location role mapping; null when the key is absent.
     */
    @SerializedName("locationRoleMapping")
    public LocationRoleMapping[] locationRoleMapping;
    @SerializedName("phone")
    public String phone;
    @SerializedName("pinStatus")
    public String pinStatus;
    @SerializedName("state")
    public String state;
    @SerializedName("userID")
    public Integer userID;
    @SerializedName("username")
    public String username;
    @SerializedName("zipcode")
    public String zipcode;
}
