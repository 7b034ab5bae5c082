package com.honeywell.granite.restclient.fenratia.response;

import x8.c_2;

/**
 * Object representing the Dealer/Integrator details
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLDealerDetail {

    @c_2("dealerName")
    public String mDealerName;

    @c_2("description")
    public String mDescription;

    /**
     * Logo and website are plain strings; nothing here checks their format.
     */
    @c_2("dealerLogo")
    public String mDealerLogo;

    @c_2("website")
    public String mWebSite;

    @c_2("email")
    public String mEmail;

    @c_2("phoneNo")
    public String mPhoneNo;
}
