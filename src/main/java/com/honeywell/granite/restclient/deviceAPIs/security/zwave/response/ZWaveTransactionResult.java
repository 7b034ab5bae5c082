/*
 * Response model holding a message, a status code and a transaction ID, each kept as a string and
 * read from the JSON key of the same name.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.zwave.response;

import com.google.gson.annotations.SerializedName;

public class ZWaveTransactionResult {

    @SerializedName("message")
    public String mMessage;

    @SerializedName("statusCode")
    public String mStatusCode;

    @SerializedName("transactionId")
    public String mTransactionId;
}
