/*
 * A partner account reached from DeviceLocation: its id, name, contact email, phone, website and a
 * PartnerBrandProfile, all filled by Gson into private fields. The getters return the stored
 * values unchanged, so missing keys come back as null. Its websiteUrl is a separate value from the
 * websiteUrl held in PartnerBrandProfile.
 */
package com.honeywell.granite.restclient.titan.ProDetails.responsev2;

import com.google.gson.annotations.SerializedName;

public class PartnerAccount {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("contactEmail")
    private String contactEmail;
    @SerializedName("primaryPhoneNumber")
    private String primaryPhoneNumber;
    @SerializedName("websiteUrl")
    private String websiteUrl;
    @SerializedName("partnerBrandProfile")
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
        return partnerBrandProfile;
    }
}
