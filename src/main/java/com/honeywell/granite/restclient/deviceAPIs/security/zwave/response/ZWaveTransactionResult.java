package com.honeywell.granite.restclient.deviceAPIs.security.zwave.response;

import x8.c_2;

/**
 * The status code is held as text, so compare it as a string, not a number.
 */
public class ZWaveTransactionResult {

    @c_2("message")
    public String mMessage;

    @c_2("statusCode")
    public String mStatusCode;

    @c_2("transactionId")
    public String mTransactionId;
}
