package com.honeywell.granite.restclient.titan.ProDetails.request;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class PostConsentRequestModel {
    @SerializedName("deviceId")
    public long deviceId;
    @SerializedName("deviceServiceId")
    public String deviceServiceId;
    @SerializedName("consentedToId")
    public String consentedToId;
    @SerializedName("agreementConsentStatus")
    public String agreementConsentStatus;
    @SerializedName("userAgent")
    public String userAgent;

    /**
     * pIpAddress and pAppVersion only reach the nested UserAgent.
     */
    public PostConsentRequestModel(String deviceUniqueIdentifier, String pConsentedToId, String pConsentStatus, String pAppVersion, String pIpAddress, String pDeviceServiceId) {
        try {
            // The text is parsed as a long.
            this.deviceId = Long.parseLong(deviceUniqueIdentifier);
        } catch (Exception ex) {
            // A null, non-numeric or out-of-long-range identifier ends up as deviceId 0.
            this.deviceId = 0L;
        }
        this.consentedToId = pConsentedToId;
        this.agreementConsentStatus = pConsentStatus;
        UserAgent mUserAgent = new UserAgent(pAppVersion, pIpAddress);
        // userAgent holds the String that Gson().j produces from the UserAgent, not the object
        // itself.
        this.userAgent = new Gson().toJson(mUserAgent);
        this.deviceServiceId = pDeviceServiceId;
    }
}
