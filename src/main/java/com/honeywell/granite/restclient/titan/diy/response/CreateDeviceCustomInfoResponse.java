/*
 * Holds the customInfo object of a device-creation reply; Gson fills each field from the JSON key
 * named in its annotation, and every field is a String, so any key missing from the reply leaves
 * that field null.
 */
package com.honeywell.granite.restclient.titan.diy.response;

import com.google.gson.annotations.SerializedName;

/**
 *  This class stores the information come from Response
 *  from server.
 */
public class CreateDeviceCustomInfoResponse {
    @SerializedName("backendDeviceID")
    public String backendDeviceID;
    @SerializedName("partnerReference")
    public String partnerReference;
    @SerializedName("thumbprint")
    public String thumbprint;
    @SerializedName("provisioningUrl")
    public String provisioningUrl;
    @SerializedName("publicKey")
    public String publicKey;
    @SerializedName("registrationId")
    public String registrationId;
    @SerializedName("transactionId")
    public String transactionId;
}
