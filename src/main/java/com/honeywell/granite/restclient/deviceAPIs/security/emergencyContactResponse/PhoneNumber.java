/*
 * Holds the code and number parts of a contact's phone, nested under the phone key.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.emergencyContactResponse;

import com.google.gson.annotations.SerializedName;
public class PhoneNumber {
    @SerializedName("code")
    public String code;
    @SerializedName("number")
    public String number;
}
