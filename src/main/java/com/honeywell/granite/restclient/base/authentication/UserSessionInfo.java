/*
 * Holds nine independent string fields of session and user data, none checked or derived from
 * another. Instances come from the no-arg or three-argument constructors, from copying another
 * instance, or from fromJson. toJson turns them back into JSON.
 */
package com.honeywell.granite.restclient.base.authentication;

import com.google.gson.Gson;

import app.diy3.JsonUtils;

public final class UserSessionInfo
{
    private String mAlexaUrl;
    private String userId;
    private String mMaskUserID;
    private String mPaymentUrl;
    private String mPinStatus;
    private String mSessionId;
    private String mSignalRUrl;
    private String mUserName;
    private String mVerificationToken;

    public UserSessionInfo()
    {
    }

    /**
     * Sets only the session id, verification token and user id; the six other fields stay null
     * until their setters run.
     */
    public UserSessionInfo( String sessionId, String verificationToken, String userId )
    {
        this.mSessionId = sessionId;
        this.mVerificationToken = verificationToken;
        this.userId = userId;
    }

    /**
     * Copies all nine fields one by one, so a later setter call on either object does not affect
     * the other. A null argument throws NullPointerException on the first field read.
     */
    public UserSessionInfo( UserSessionInfo userSessionInfo )
    {
        mSessionId = userSessionInfo.mSessionId;
        mVerificationToken = userSessionInfo.mVerificationToken;
        userId = userSessionInfo.userId;
        mSignalRUrl = userSessionInfo.mSignalRUrl;
        mAlexaUrl = userSessionInfo.mAlexaUrl;
        mPaymentUrl = userSessionInfo.mPaymentUrl;
        mMaskUserID = userSessionInfo.mMaskUserID;
        mPinStatus = userSessionInfo.mPinStatus;
        mUserName = userSessionInfo.mUserName;
    }

    /**
     * Parsing is left to JsonUtils, so which JSON keys map to which fields is decided there, not
     * here.
     */
    public static UserSessionInfo fromJson( String json )
    {
        return JsonUtils.fromJson( UserSessionInfo.class, json );
    }

    public String getAlexaUrl()
    {
        return mAlexaUrl;
    }

    public String getMaskUserID()
    {
        return mMaskUserID;
    }

    public String getPaymentUrl()
    {
        return mPaymentUrl;
    }

    public String getPinStatus()
    {
        return mPinStatus;
    }

    public String getSessionId()
    {
        return mSessionId;
    }

    public String getSignalRUrl()
    {
        return mSignalRUrl;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getUserName()
    {
        return mUserName;
    }

    public String getVerificationToken()
    {
        return mVerificationToken;
    }

    public void setAlexaUrl( String alexaUrl )
    {
        this.mAlexaUrl = alexaUrl;
    }

    public void setMaskUserID( String maskUserID )
    {
        this.mMaskUserID = maskUserID;
    }

    public void setPaymentUrl( String paymentUrl )
    {
        this.mPaymentUrl = paymentUrl;
    }

    public void setPinStatus( String pinStatus )
    {
        this.mPinStatus = pinStatus;
    }

    public void setSessionId( String sessionId )
    {
        this.mSessionId = sessionId;
    }

    public void setSignalRUrl( String signalRUrl )
    {
        this.mSignalRUrl = signalRUrl;
    }

    public void setUserId( String userId )
    {
        this.userId = userId;
    }

    public void setUserName( String userName )
    {
        this.mUserName = userName;
    }

    public void setVerificationToken( String verificationToken )
    {
        this.mVerificationToken = verificationToken;
    }

    /**
     * Gson names the keys after the Java fields themselves, such as mSessionId and userId, because
     * no field carries SerializedName. Renaming a field therefore changes the output, and a
     * default Gson leaves out fields that are null.
     */
    public String toJson()
    {
        return new Gson().toJson( this );
    }
}
