package com.honeywell.granite.restclient.fenratia.response;

import x8.c_2;

/**
 * Object representing the model of the email
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLCustomerEmail {

    @c_2("emailAddress")
    public String mEmailAddress;

    /**
     * Emails come as a list; this flag marks which entry is primary.
     */
    @c_2("isPrimary")
    public boolean mIsPrimary;
}
