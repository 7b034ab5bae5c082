/*
 * Relays the outcomes of the retry manager's silent login to the app listener held in the shared
 * config. It then clears the manager's isLogin flag so a new login may start; only a success
 * replays the queued calls.
 */
package com.honeywell.granite.restclient.base;

import network.ErrorResponse;

/**
 * Delegate that invokes or responds to a public listener in app
 */
public final class AuthListenerAdapter implements AuthCallback {

    final RetryManager retryManager;

    public AuthListenerAdapter(RetryManager retryManager) {
        this.retryManager = retryManager;
    }

    @Override
    public void onAuthError(ErrorResponse errorResponse) {


        // The app listener is optional; with none set, only the flag is updated.
        if (RestClientConfig.getInstance().mAuthListener != null) {

            RestClientConfig.getInstance().mAuthListener.onAuthError(errorResponse);
        }

        retryManager.isLogin = false;
    }

    @Override
    public void onAuthSuccess(EmptyResponse emptyResponse) {


        if (RestClientConfig.getInstance().mAuthListener != null) {

            RestClientConfig.getInstance().mAuthListener.onAuthSuccess(emptyResponse);
        }

        // The flag is cleared before the replay, so a replayed call that fails and retries again
        // can trigger a fresh login instead of being ignored.
        retryManager.isLogin = false;
        retryManager.executeAllCallsInList();
    }

    @Override
    public void onIntermediateStateUpdate() {
    }

    @Override
    public void onPendingEULA(EmptyResponse emptyResponse) {


        if (RestClientConfig.getInstance().mAuthListener != null) {

            RestClientConfig.getInstance().mAuthListener.onPendingEULA(emptyResponse);
        }

        // Queued calls are not run here; they stay queued until a later success or a reset.
        retryManager.isLogin = false;
    }
}
