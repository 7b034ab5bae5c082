package com.honeywell.granite.restclient.diy.response.das;

import x8.c_2;

/**
 * Single-field result carrying the transaction id as a string.
 */
public class TransactionResult {

    @c_2("transactionId")
    public String mTransactionId;
}
