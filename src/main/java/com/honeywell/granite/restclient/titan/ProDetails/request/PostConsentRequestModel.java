package com.honeywell.granite.restclient.titan.ProDetails.request;

import json.elements.n_2;

import x8.c_2;

public class PostConsentRequestModel {
    @c_2("deviceId")
    public long deviceId;
    @c_2("deviceServiceId")
    public String deviceServiceId;
    @c_2("consentedToId")
    public String consentedToId;
    @c_2("agreementConsentStatus")
    public String agreementConsentStatus;
    @c_2("userAgent")
    public String userAgent;

    /**
     * pIpAddress and pAppVersion only reach the nested UserAgent.
     */
    public PostConsentRequestModel(String deviceUniqueIdentifier, String pConsentedToId, String pConsentStatus, String pAppVersion, String pIpAddress, String pDeviceServiceId) {
        try {
            // The text is parsed as an int, then widened to long.
            this.deviceId = Integer.parseInt(deviceUniqueIdentifier);
        } catch (Exception ex) {
            // A null, non-numeric or out-of-int-range identifier ends up as deviceId 0.
            this.deviceId = 0L;
        }
        this.consentedToId = pConsentedToId;
        this.agreementConsentStatus = pConsentStatus;
        UserAgent mUserAgent = new UserAgent(pAppVersion, pIpAddress);
        // userAgent holds the String that n_2().j produces from the UserAgent, not the object
        // itself.
        this.userAgent = new n_2().j(mUserAgent);
        this.deviceServiceId = pDeviceServiceId;
    }
}
