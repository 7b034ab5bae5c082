package com.honeywell.granite.restclient.marketplace.response;

import x8.c_2;

/**
 * Both fields are plain Strings with no default and no checks.
 */
public class OfferDetailsResponse {
    @c_2(value = "action")
    public String action;
    @c_2(value = "url")
    public String url;
}
