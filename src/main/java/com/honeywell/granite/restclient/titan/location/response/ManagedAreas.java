package com.honeywell.granite.restclient.titan.location.response;

import x8.c_2;

/**
 * Same fields and keys as Users, but the two types are unrelated.
 */
public class ManagedAreas {

    @c_2("href")
    public String href;
    @c_2("method")
    public String method;
    @c_2("rel")
    public String rel;
}
