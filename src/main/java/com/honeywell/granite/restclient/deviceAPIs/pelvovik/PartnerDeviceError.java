package com.honeywell.granite.restclient.deviceAPIs.pelvovik;

import x8.c_2;

/**
 * The code is a String, so a numeric code must be compared as text.
 */
public class PartnerDeviceError {

    @c_2("code")
    public String mErrorCode;

    @c_2("message")
    public String mErrorMessage;
}
