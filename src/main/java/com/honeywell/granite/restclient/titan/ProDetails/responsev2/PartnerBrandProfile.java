/*
 * Branding data of a partner account, read by Gson: a business email, a customer service number, a
 * website, a logo and a tag line, each a raw string.
 */
package com.honeywell.granite.restclient.titan.ProDetails.responsev2;

import com.google.gson.annotations.SerializedName;

public class PartnerBrandProfile {
    @SerializedName("businessEmail")
    private String businessEmail;
    @SerializedName("customerServiceNumber")
    private String customerServiceNumber;
    @SerializedName("websiteUrl")
    private String websiteUrl;
    @SerializedName("logo")
    private String logo;
    @SerializedName("tagLine")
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

    /**
     * Returns the logo value exactly as the JSON gave it; nothing here loads, decodes or checks
     * it.
     */
    public final String getLogo() {
        return logo;
    }

    public final String getTagLine() {
        return tagLine;
    }
}
