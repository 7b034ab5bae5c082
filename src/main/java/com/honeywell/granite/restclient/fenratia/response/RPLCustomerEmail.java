package com.honeywell.granite.restclient.fenratia.response;

import com.google.gson.annotations.SerializedName;

/**
 * Object representing the model of the email
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLCustomerEmail {

    @SerializedName("emailAddress")
    public String mEmailAddress;

    /**
     * Emails come as a list; this flag marks which entry is primary.
     */
    @SerializedName("isPrimary")
    public boolean mIsPrimary;
}
