package com.honeywell.granite.restclient.fenratia.request;

import x8.c_2;

/**
 * Object representing the emergency contact listed to update the emergency contact list of response model
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLContactUpdateList {

    @c_2("Id")
    public int mID;

    @c_2("FirstName")
    public String mFirstName;

    @c_2("LastName")
    public String mLastName;

    @c_2("PhoneNumber")
    public String mPhoneNumber;

    /**
     * The id is an int here while RPLEmergencyContacts keeps it as a String, so moving a contact
     * between them needs parsing.
     */
    public RPLContactUpdateList(int id, String firstName, String lastName, String phoneNumber) {
        this.mID = id;
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mPhoneNumber = phoneNumber;
    }
}
