package com.honeywell.granite.restclient.titan.ProDetails.responsev2;

import com.google.gson.annotations.SerializedName;

/**
 * The pro that serves a device's location: the company and its contact, the contractor record
 * (with its code) and, for branding partners, the branding contact data. Any part may be null.
 */
public class Partner {
    @SerializedName("id")
    private String id;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("contactName")
    private String contactName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("website")
    private String website;
    @SerializedName("contractor")
    private Contractor contractor;
    @SerializedName("branding")
    private Branding branding;

    public final String getId() {
        return id;
    }

    public final String getCompanyName() {
        return companyName;
    }

    public final String getContactName() {
        return contactName;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getEmail() {
        return email;
    }

    public final String getWebsite() {
        return website;
    }

    public final Contractor getContractor() {
        return contractor;
    }

    public final Branding getBranding() {
        return branding;
    }
}
