package com.honeywell.granite.restclient.fenratia.response;

import java.util.List;

import x8.c_2;

/**
 * Object representing the model of the customer information
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLCustomerInfoModel {

    @c_2("firstName")
    public String mFirstName;

    @c_2("lastName")
    public String mLastname;

    /**
     * Email and phone entries arrive as lists, each entry carrying its own primary flag.
     */
    @c_2("email")
    public List<RPLCustomerEmail> mEmail;

    @c_2("phoneNumbers")
    public List<RPLCustomerPhoneNumber> mPhoneNumbers;

    @c_2("address")
    public RPLAddressModel mAddress;
}
