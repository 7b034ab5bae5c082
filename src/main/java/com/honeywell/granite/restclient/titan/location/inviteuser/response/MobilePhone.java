package com.honeywell.granite.restclient.titan.location.inviteuser.response;

import x8.c_2;

public class MobilePhone {
    @c_2("countryCode")
    public String countryCode;
    /**
     * The key number maps to the field mobileNumber, while TelePhone keeps the name number.
     */
    @c_2("number")
    public String mobileNumber;
}
