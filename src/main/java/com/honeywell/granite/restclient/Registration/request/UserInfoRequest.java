package com.honeywell.granite.restclient.Registration.request;

import com.google.gson.annotations.SerializedName;
/**
 * Request object to get user information.
 */
public class UserInfoRequest {

    /**
     * UserId of the user
     */
    @SerializedName("userID")
    public int mUserId;

    /**
     * Username of the user
     */
    @SerializedName("userName")
    public String mUserName;

    /**
     * firstName of user
     */
    @SerializedName("firstName")
    public String mFirstName;

    /**
     * lastName of the user
     */
    @SerializedName("lastName")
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
