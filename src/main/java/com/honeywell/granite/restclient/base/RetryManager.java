package com.honeywell.granite.restclient.base;

import com.honeywell.granite.idaas.IdaasAuthManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Creates a list of calls to be made as Retry.
 */
public final class RetryManager {

    static final RetryManager mSharedInstance = new RetryManager();
    public boolean isLogin = false;
    /**
     * Iterators over a copy-on-write list use a snapshot, so removing entries while replaying does
     * not throw. Calls added during a replay stay queued.
     */
    private final List<RetryCall> mList = new CopyOnWriteArrayList<>();
    private final AuthCallback mListener = new AuthListenerAdapter(this);
    private final IdaasAuthManager mIDAASNetworkLayer = new IdaasAuthManager();

    private RetryManager() {
    }

    /*
     * Execute all APIs that were present in the list before the re-login
     */
    final void executeAllCallsInList() {

        for (RetryCall retryCall : mList) {

            if (retryCall != null) {
                NetworkLog.logDebug("executeAllCallsInList..." +
                        retryCall.mNwManager.toString());
                // The original callback is restored before re-executing, so the result reaches the
                // caller that made the first attempt.
                retryCall.mNwManager.mCallBackObject = retryCall.mLoginCallback;
                retryCall.mNwManager.execute(retryCall.mLoginNwModel);
                mList.remove(retryCall);
            }
        }
    }

    /**
     * Adds retry call to the collection
     *
     * @param retryCall object
     */
    public void addToList(RetryCall retryCall) {

        mList.add(retryCall);
        NetworkLog.logDebug(" Retry addToList..." + mList.size());
        NetworkLog.logDebug("Retry URL :" + retryCall.mLoginNwModel.getUrl());
    }

    /**
     * Resetting the login retry collection and login check flag
     */
    public void resetRetryLogin() {

        this.mList.clear();
        this.isLogin = false;
    }

    /**
     * Create  a Retry Call instance and Adds it  to the collection
     *
     * @param call           network manager that runs the call again
     * @param retryNwListner callback of the call
     * @param reqModel       request of the call
     */
    public void retry(BaseNetworkManger call, RequestCallback retryNwListner, NetworkRequestModel reqModel) {

        // The call is queued before login starts, so it is replayed even if the login completes at
        // once.
        mList.add(new RetryCall(call, retryNwListner, reqModel));
        NetworkLog.logDebug("Size of retry list... " + mList.size());
        retryLogin();
    }

    /* Silent re-login. If no login is running, the login call is invoked and isLogin is set to true.
     * While isLogin is true, subsequent invocations are ignored and only logged.
     */
    public void retryLogin() {

        // Locks on this instance so only one silent login starts at a time. The callbacks in
        // AuthListenerAdapter clear the flag.
        synchronized (this) {

            if (isLogin == false) {

                NetworkLog.logDebug("silentLogin...");
                isLogin = true;

                /*
                 * ### call the network layer to perform a silent login.
                 */

                mIDAASNetworkLayer.performRequest(mListener, true);
            } else {

                NetworkLog.logDebug("Someone is already logging in... so doing nothing");
            }
        }
    }
}
