package com.honeywell.granite.restclient.titan.ProDetails.responsev2;

import com.google.gson.annotations.SerializedName;

/**
 * The contact data that a branding partner shows instead of its own: phone, e-mail, website,
 * address and the URL of its logo.
 */
public class Branding {
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("website")
    private String website;
    @SerializedName("address")
    private String address;
    @SerializedName("logoUrl")
    private String logoUrl;

    public final String getPhone() {
        return phone;
    }

    public final String getEmail() {
        return email;
    }

    public final String getWebsite() {
        return website;
    }

    public final String getAddress() {
        return address;
    }

    public final String getLogoUrl() {
        return logoUrl;
    }
}
