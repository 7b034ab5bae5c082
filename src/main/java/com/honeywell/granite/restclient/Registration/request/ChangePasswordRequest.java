package com.honeywell.granite.restclient.Registration.request;

import com.google.gson.annotations.SerializedName;
/**
 * Request object for Change Password
 */
public class ChangePasswordRequest {

    @SerializedName("oldPassword")
    public String mPasswordOld;
    /**
     * Both new-password fields are sent; nothing here checks that they match.
     */
    @SerializedName("password")
    public String mPasswordNew;
    @SerializedName("passwordAgain")
    public String mPasswordVerify;


    /**
     * Public constructor to set change password request
     *
     * @param passwordOld    old value of password
     * @param passwordNew    new value of password
     * @param passwordVerify new value of password
     */
    public ChangePasswordRequest(String passwordOld, String passwordNew, String passwordVerify) {
        // Values are stored as given, without validation.
        mPasswordOld = passwordOld;
        mPasswordNew = passwordNew;
        mPasswordVerify = passwordVerify;
    }

}
