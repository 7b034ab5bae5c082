package com.honeywell.granite.restclient.titan.ProDetails.response;

import x8.c_2;

/**
 * Timestamps and ids are kept as raw strings, and nothing here parses them.
 */
public class AgreementConsents {
    @c_2("id")
    public String id;
    @c_2("createdAt")
    public String createdAt;
    @c_2("userId")
    public String userId;
    @c_2("resourceId")
    public String resourceId;
    @c_2("consentedToId")
    public String consentedToId;
    @c_2("agreementConsentStatus")
    public String agreementConsentStatus;
}
