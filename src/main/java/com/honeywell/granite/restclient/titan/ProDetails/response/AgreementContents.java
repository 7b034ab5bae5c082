package com.honeywell.granite.restclient.titan.ProDetails.response;

import x8.c_2;

/**
 * One localized agreement text, with its country code and locale as received.
 */
public class AgreementContents {
    @c_2("content")
    public String content;
    @c_2("countryCode")
    public String countryCode;
    @c_2("locale")
    public String locale;
}
