package com.honeywell.granite.restclient.titan.diy.response;

import x8.c_2;

/**
 *  This class stores the information come from Response
 *  from server.
 */
public class CreateDeviceCustomInfoResponse {
    /**
     * Every field is a String with no initializer or constructor, so each one is null until it is
     * set.
     */
    @c_2("backendDeviceID")
    public String backendDeviceID;
    @c_2("partnerReference")
    public String partnerReference;
    @c_2("thumbprint")
    public String thumbprint;
    @c_2("provisioningUrl")
    public String provisioningUrl;
    @c_2("publicKey")
    public String publicKey;
    @c_2("registrationId")
    public String registrationId;
    @c_2("transactionId")
    public String transactionId;
}
