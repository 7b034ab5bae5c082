/*
 * Holds one emergency contact read from JSON: a name, a type and a nested phone object that maps
 * to PhoneNumber.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.emergencyContactResponse;

import com.google.gson.annotations.SerializedName;
public class EmergencyContactInfo {
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public String type;
    @SerializedName("phone")
    public PhoneNumber phoneNumber;


}
