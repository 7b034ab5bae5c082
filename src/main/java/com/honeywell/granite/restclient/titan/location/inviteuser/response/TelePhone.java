/*
 * Phone entry with code and number, both kept as strings.
 */
package com.honeywell.granite.restclient.titan.location.inviteuser.response;

import com.google.gson.annotations.SerializedName;

public class TelePhone {
    @SerializedName("code")
    public String code;
    @SerializedName("number")
    public String number;
}
