package com.honeywell.granite.restclient.titan.location.inviteuser.response;

import x8.c_2;

public class Contacts {
    /**
     * The key is phone, not telePhone, and each of the three parts may be null.
     */
    @c_2("phone")
    public TelePhone telePhone;
    @c_2("mobilePhone")
    public MobilePhone mobilePhone;

    @c_2("email")
    public Email email;
}
