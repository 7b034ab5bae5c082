/*
 * Holds the dealer or integrator details from a response as plain strings, including the logo,
 * website, email and phone number, each kept exactly as the service sends it.
 */
package com.honeywell.granite.restclient.fenratia.response;

import com.google.gson.annotations.SerializedName;

/**
 * Object representing the Dealer/Integrator details
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLDealerDetail {

    @SerializedName("dealerName")
    public String mDealerName;

    @SerializedName("description")
    public String mDescription;

    @SerializedName("dealerLogo")
    public String mDealerLogo;

    @SerializedName("website")
    public String mWebSite;

    @SerializedName("email")
    public String mEmail;

    @SerializedName("phoneNo")
    public String mPhoneNo;
}
