package com.honeywell.granite.restclient.titan.ProDetails.responsev2;

import x8.c_2;

/**
 * Every getter returns the raw field and may return null.
 */
public class PartnerBrandProfile {
    @c_2("businessEmail")
    private String businessEmail;
    @c_2("customerServiceNumber")
    private String customerServiceNumber;
    @c_2("websiteUrl")
    private String websiteUrl;
    @c_2("logo")
    private String logo;
    @c_2("tagLine")
    private String tagLine;

    public final String getBusinessEmail() {
        return businessEmail;
    }

    public final String getCustomerServiceNumber() {
        return customerServiceNumber;
    }

    public final String getWebsiteUrl() {
        return websiteUrl;
    }

    public final String getLogo() {
        return logo;
    }

    public final String getTagLine() {
        return tagLine;
    }
}
