package com.honeywell.granite.restclient.titan.ProDetails.responsev2;

import x8.c_2;

/**
 * Both this class and PartnerBrandProfile have a websiteUrl, and the two are read independently.
 */
public class PartnerAccount {
    @c_2("id")
    private String id;
    @c_2("name")
    private String name;
    @c_2("contactEmail")
    private String contactEmail;
    @c_2("primaryPhoneNumber")
    private String primaryPhoneNumber;
    @c_2("websiteUrl")
    private String websiteUrl;
    @c_2("partnerBrandProfile")
    private PartnerBrandProfile partnerBrandProfile;

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getContactEmail() {
        return contactEmail;
    }

    public final String getPrimaryPhoneNumber() {
        return primaryPhoneNumber;
    }

    public final String getWebsiteUrl() {
        return websiteUrl;
    }

    public final PartnerBrandProfile getPartnerBrandProfile() {
        // Null when the account has no brand profile set.
        return partnerBrandProfile;
    }
}
