package com.honeywell.granite.restclient.base;

/**
 * Define a group of properties required to perform a network call
 */
public final class RetryCall {
    /**
     * These three values are everything executeAllCallsInList needs to replay a call after a
     * silent login.
     */
    BaseNetworkManger mNwManager;
    RequestCallback mLoginCallback;
    NetworkRequestModel mLoginNwModel;

    public RetryCall(BaseNetworkManger nwManager,
                     RequestCallback nwCallback,
                     NetworkRequestModel nwModel) {
        mNwManager = nwManager;
        mLoginCallback = nwCallback;
        mLoginNwModel = nwModel;
    }
}
