package com.honeywell.granite.restclient.common;

import app.model3.Country;

import x8.c_2;

public class UserResponse
{
    @c_2("activated")
    public Boolean activated;
    @c_2("activationID")
    public String activationID;
    @c_2("address1")
    public String address1;
    @c_2("address2")
    public String address2;
    @c_2("city")
    public String city;
    @c_2("connectedHomeAccountExists")
    public Boolean connectedHomeAccountExists;
    @c_2("country")
    public Country country;
    /**
     * created and deleted are boxed Long values, so either may be null.
     */
    @c_2("created")
    public Long created;
    @c_2("deleted")
    public Long deleted;
    @c_2("firstname")
    public String firstname;
    @c_2("lastname")
    public String lastname;
    @c_2("locationRoleMapping")
    public LocationRoleMapping[] locationRoleMapping;
    @c_2("phone")
    public String phone;
    @c_2("pinStatus")
    public String pinStatus;
    @c_2("state")
    public String state;
    /**
     * userID is an Integer; unboxing it while null throws NullPointerException.
     */
    @c_2("userID")
    public Integer userID;
    @c_2("username")
    public String username;
    @c_2("zipcode")
    public String zipcode;
}
