/*
 * Nested email object holding only the address string.
 */
package com.honeywell.granite.restclient.titan.location.inviteuser.response;

import com.google.gson.annotations.SerializedName;

public class Email {
    @SerializedName("address")
    public String address;
}
