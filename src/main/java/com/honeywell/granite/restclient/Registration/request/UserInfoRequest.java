package com.honeywell.granite.restclient.Registration.request;

import json.JsonName;

/**
 * Request object to get user information.
 */
public class UserInfoRequest {

    /**
     * UserId of the user
     */
    @JsonName("userID")
    public int mUserId;

    /**
     * Username of the user
     */
    @JsonName("userName")
    public String mUserName;

    /**
     * firstName of user
     */
    @JsonName("firstName")
    public String mFirstName;

    /**
     * lastName of the user
     */
    @JsonName("lastName")
    public String mLastName;


    /**
     * Public constructor of UserInfoRequest
     *
     * @param userId    User ID
     * @param userName  Username
     * @param firstName User First name
     * @param lastName  User last name
     */
    public UserInfoRequest(int userId, String userName, String firstName, String lastName) {
        // Stored as given; userId is a primitive, so it can never be null, and the JSON key is
        // spelled "userID".
        mUserId = userId;
        mUserName = userName;
        mFirstName = firstName;
        mLastName = lastName;
    }
}
