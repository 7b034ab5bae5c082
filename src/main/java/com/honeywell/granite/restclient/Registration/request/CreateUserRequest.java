package com.honeywell.granite.restclient.Registration.request;

import com.google.gson.annotations.SerializedName;
/**
 * Request object to create user
 */
public class CreateUserRequest {
    /**
     * Email of the user
     */
    @SerializedName("email")
    public String mEmail;

    /**
     * First name of the user
     */
    @SerializedName("firstName")
    public String mFirstName;

    /**
     * Last name of the user
     */
    @SerializedName("lastName")
    public String mLastName;

    /**
     * Password of the user
     */
    @SerializedName("password")
    public String mPassword;

    /**
     * Confirm password of the user
     */
    @SerializedName("passwordAgain")
    public String mPasswordAgain;

    /**
     * Id of the accepted EULA
     */
    @SerializedName("acceptedEULAId")
    public int mAcceptedEULAId;

    /**
     * Language type
     */
    @SerializedName("language")
    public String mLanguage;

    /**
     * Opt-out flag
     */
    @SerializedName("isOptOut")
    public boolean mIsOptOut;

    /**
     * Public constructor to create user request
     *
     * @param emailId         email id of user
     * @param firstName       first name of user
     * @param lastName        last name of user
     * @param pwd             password of the user
     * @param confirmPwd      confirm password of the user
     * @param eulaAcceptance  eula id
     * @param appLanguageType language type
     * @param isOptOut        opt-out flag
     */
    public CreateUserRequest(String emailId, String firstName, String lastName, String pwd, String confirmPwd,
                             int eulaAcceptance, String appLanguageType, boolean isOptOut) {
        // Values are stored as given; nothing checks that pwd equals confirmPwd.
        mEmail = emailId;
        mFirstName = firstName;
        mLastName = lastName;
        mPassword = pwd;
        mPasswordAgain = confirmPwd;
        mAcceptedEULAId = eulaAcceptance;
        mLanguage = appLanguageType;
        mIsOptOut = isOptOut;
    }

    /**
     * Sets only email and language; the other strings stay null, mAcceptedEULAId stays 0 and
     * mIsOptOut stays false.
     */
    public CreateUserRequest(String email, String language) {
        mEmail = email;
        mLanguage = language;
    }
}
