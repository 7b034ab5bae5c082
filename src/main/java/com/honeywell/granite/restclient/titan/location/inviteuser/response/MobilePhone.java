/*
 * Mobile phone entry; the JSON key number fills mobileNumber, alongside a countryCode string.
 */
package com.honeywell.granite.restclient.titan.location.inviteuser.response;

import com.google.gson.annotations.SerializedName;

public class MobilePhone {
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("number")
    public String mobileNumber;
}
