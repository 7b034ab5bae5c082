/*
 * Groups three nested contact objects; the JSON key phone fills telePhone, and any absent object
 * stays null.
 */
package com.honeywell.granite.restclient.titan.location.inviteuser.response;

import com.google.gson.annotations.SerializedName;

public class Contacts {
    @SerializedName("phone")
    public TelePhone telePhone;
    @SerializedName("mobilePhone")
    public MobilePhone mobilePhone;

    @SerializedName("email")
    public Email email;
}
