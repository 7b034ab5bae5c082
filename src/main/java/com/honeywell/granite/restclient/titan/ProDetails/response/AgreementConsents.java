/*
 * One record of an agreement's consents array: the consenting userId, the resourceId and
 * consentedToId, and a status and creation time kept as raw strings.
 */
package com.honeywell.granite.restclient.titan.ProDetails.response;

import com.google.gson.annotations.SerializedName;

public class AgreementConsents {
    @SerializedName("id")
    public String id;
    @SerializedName("createdAt")
    public String createdAt;
    @SerializedName("userId")
    public String userId;
    @SerializedName("resourceId")
    public String resourceId;
    @SerializedName("consentedToId")
    public String consentedToId;
    @SerializedName("agreementConsentStatus")
    public String agreementConsentStatus;
}
