/*
 * Holds one emergency contact from a response; unlike the request contact, whose id is an int
 * under key Id, this id is a string under lowercase id.
 */
package com.honeywell.granite.restclient.fenratia.response;

import com.google.gson.annotations.SerializedName;

/**
 * Subobject representing the emergency contact object
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLEmergencyContacts {

    @SerializedName("id")
    public String mId;

    @SerializedName("firstName")
    public String mFirstName;

    @SerializedName("lastName")
    public String mLastName;

    @SerializedName("phoneNumber")
    public String mPhoneNumber;
}
