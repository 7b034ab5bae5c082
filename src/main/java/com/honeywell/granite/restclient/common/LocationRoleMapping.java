package com.honeywell.granite.restclient.common;

import app.model3.UserRole;

import x8.c_2;

/**
 * A user's role, status code and permission strings at one location.
 */
public class LocationRoleMapping {

    @c_2("locationName")
    public String locationName;

    @c_2("role")
    public UserRole role;

    @c_2("locationID")
    public Integer locationID;

    @c_2("status")
    public Integer status;

    @c_2("permissions")
    public String[] permissions;
}
