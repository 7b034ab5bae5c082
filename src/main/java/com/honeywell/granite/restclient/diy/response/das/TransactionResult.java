/*
 * Gson model carrying only the transaction identifier from a response.
 */
package com.honeywell.granite.restclient.diy.response.das;

import com.google.gson.annotations.SerializedName;

public class TransactionResult {

    @SerializedName("transactionId")
    public String mTransactionId;
}
