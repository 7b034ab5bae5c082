/*
 * Gathers the customer's name, all email and phone entries, and one address from a response; each
 * list keeps the entries in the order of the JSON array.
 */
package com.honeywell.granite.restclient.fenratia.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Object representing the model of the customer information
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLCustomerInfoModel {

    @SerializedName("firstName")
    public String mFirstName;

    @SerializedName("lastName")
    public String mLastname;

    @SerializedName("email")
    public List<RPLCustomerEmail> mEmail;

    @SerializedName("phoneNumbers")
    public List<RPLCustomerPhoneNumber> mPhoneNumbers;

    @SerializedName("address")
    public RPLAddressModel mAddress;
}
