/*
 * Links a user's role to one location, with a numeric status and a permission list. The boxed id
 * and status stay null when absent.
 */
package com.honeywell.granite.restclient.common;

import app.model3.UserRole;

import com.google.gson.annotations.SerializedName;

public class LocationRoleMapping {

    @SerializedName("locationName")
    public String locationName;

    @SerializedName("role")
    public UserRole role;

    @SerializedName("locationID")
    public Integer locationID;

    @SerializedName("status")
    public Integer status;

    @SerializedName("permissions")
    public String[] permissions;
}
