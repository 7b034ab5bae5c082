/*
 * Gson serializes these fields into the userAgent string of PostConsentRequestModel rather than as
 * a nested object.
 */
package com.honeywell.granite.restclient.titan.ProDetails.request;

import com.google.gson.annotations.SerializedName;

public class UserAgent {
    @SerializedName("ipAddress")
    public String ipAddress;
    @SerializedName("consentedVia")
    public String consentedVia = "android";
    @SerializedName("appVersion")
    public String appVersion;

    public UserAgent(String pAppVersion, String pIpAddress) {
        this.appVersion = pAppVersion;
    }
}
