package com.honeywell.granite.restclient.fenratia.response;

import x8.c_2;

/**
 * Model object of Customer phone number
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLCustomerPhoneNumber {

    @c_2("phoneNumber")
    public String phoneNumber;

    @c_2("countryCode")
    public String countryCode;

    @c_2("isPrimary")
    public boolean isPrimary;

    /**
     * Phone type and its value are both bare ints; nothing here maps them to named types.
     */
    @c_2("phoneType")
    public int mPhoneType;

    @c_2("phoneTypeValue")
    public int phoneTypeValue;
}
