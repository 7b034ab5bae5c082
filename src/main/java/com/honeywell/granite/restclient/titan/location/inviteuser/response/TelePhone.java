package com.honeywell.granite.restclient.titan.location.inviteuser.response;

import x8.c_2;

public class TelePhone {
    /**
     * The key is code here, while MobilePhone uses countryCode.
     */
    @c_2("code")
    public String code;
    @c_2("number")
    public String number;
}
