package com.honeywell.granite.restclient.deviceAPIs.security.emergencyContactResponse;

import serialization.JsonName;

/**
 * One emergency contact. The JSON key "phone" fills phoneNumber as a nested object.
 */
public class EmergencyContactInfo {
    @JsonName("name")
    public String name;
    @JsonName("type")
    public String type;
    @JsonName("phone")
    public PhoneNumber phoneNumber;


}
