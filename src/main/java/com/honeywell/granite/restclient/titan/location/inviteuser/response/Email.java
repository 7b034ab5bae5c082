package com.honeywell.granite.restclient.titan.location.inviteuser.response;

import x8.c_2;

public class Email {
    /**
     * The only field, and it stays null until set.
     */
    @c_2("address")
    public String address;
}
