package com.honeywell.granite.restclient.fenratia.response;

import x8.c_2;

/**
 * Subobject representing the emergency contact object
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLEmergencyContacts {

    /**
     * The id is a String here but an int in RPLContactUpdateList.
     */
    @c_2("id")
    public String mId;

    @c_2("firstName")
    public String mFirstName;

    @c_2("lastName")
    public String mLastName;

    @c_2("phoneNumber")
    public String mPhoneNumber;
}
