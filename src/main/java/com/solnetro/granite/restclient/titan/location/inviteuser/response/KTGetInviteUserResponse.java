package com.solnetro.granite.restclient.titan.location.inviteuser.response;

import com.honeywell.granite.restclient.titan.location.inviteuser.response.Contacts;

import com.google.gson.annotations.SerializedName;
/**
 * Modeled response to hold the details of an invited user.
 */
public final class KTGetInviteUserResponse {

    /**
     * Nothing is checked on these fields. The String and Contacts fields can be null, and id and
     * isEnabled read 0 and false until set.
     */
    @SerializedName("contacts")
    private Contacts contacts;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("id")
    private int id;

    /**
     * The JSON key "isEnabled" is exposed through isEnabled() and setEnabled(), not through get or
     * set accessors with the full key name.
     */
    @SerializedName("isEnabled")
    private boolean isEnabled;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("middleName")
    private String middleName;

    /**
     * @return Contacts: A modeled object to hold the contacts of the user.
     */
    public final Contacts getContacts() {
        return this.contacts;
    }

    /**
     * @return String : firstName of user.
     */
    public final String getFirstName() {
        return this.firstName;
    }

    /**
     * @return int : id
     */
    public final int getId() {
        return this.id;
    }

    /**
     * @return String : lastName of user.
     */
    public final String getLastName() {
        return this.lastName;
    }

    /**
     * @return String : middlename of user.
     */
    public final String getMiddleName() {
        return this.middleName;
    }

    /**
     * @return boolean : true is for enabled, or false.
     */
    public final boolean isEnabled() {
        return this.isEnabled;
    }

    /**
     * @desc The setter for Contacts object
     * @param contacts is {@link Contacts} object.
     */

    public final void setContacts(Contacts contacts) {
        this.contacts = contacts;
    }

    /**
     * @desc The setter for boolean value of isEnabled
     * @param isEnabled is boolean depicts wherther user is enabled or not.
     */
    public final void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * @desc The setter for first name string value of user
     * @param firstName is String depicts first name of user.
     */
    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @desc The setter for id of user
     * @param id is int depicts id of user.
     */
    public final void setId(int id) {
        this.id = id;
    }

    /**
     * @desc The setter for last name string value of user
     * @param lastName is String depicts last name of the user.
     */
    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @desc The setter for middle name string value of user
     * @param middleName is String depicts middle name of the user.
     */
    public final void setMiddleName(String middleName) {
        this.middleName = middleName;
    }
}
