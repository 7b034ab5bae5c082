package com.honeywell.granite.restclient.fenratia.request;

import com.google.gson.annotations.SerializedName;

/**
 * Object representing the emergency contact listed to update the emergency contact list of response model
 *
 */

@SuppressWarnings("WeakerAccess")
public class RPLContactUpdateList {

    @SerializedName("Id")
    public int mID;

    @SerializedName("FirstName")
    public String mFirstName;

    @SerializedName("LastName")
    public String mLastName;

    @SerializedName("PhoneNumber")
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
