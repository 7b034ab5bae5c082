package com.honeywell.granite.restclient.deviceAPIs.security.emergencyContactResponse;

import serialization.JsonName;

/**
 * Code and number are kept as strings, so leading zeros and a '+' survive.
 */
public class PhoneNumber {
    @JsonName("code")
    public String code;
    @JsonName("number")
    public String number;
}
