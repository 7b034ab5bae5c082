package com.honeywell.granite.restclient.migration.response;

import x8.c_2;

public class GetMigrationConfigResponse {
    @c_2(value = "domain")
    public String domain;
    @c_2(value = "clientId")
    public String clientId;
    @c_2(value = "scope")
    public String scope;
    @c_2(value = "audience")
    public String audience;
    @c_2(value = "profile")
    public String profile;
    @c_2(value = "signup")
    public String signup;
    /**
     * Kept as a plain String and not parsed or checked here.
     */
    @c_2(value = "redirectUrl")
    public String redirectUrl;
    /**
     * This is a primitive boolean, so it is false unless set. An absent value and an explicit
     * false look the same.
     */
    @c_2(value = "alreadySignedIn")
    public boolean alreadySignedIn;
}
