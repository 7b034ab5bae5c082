package com.honeywell.granite.restclient.titan.location.response;

import x8.c_2;

public class Links {
    /**
     * Either link may be null, so check it before reading href or method.
     */
    @c_2("managedAreas")
    public ManagedAreas managedAreas;
    @c_2("users")
    public Users users;

}
