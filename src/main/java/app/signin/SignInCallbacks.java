/*
 * Callbacks a sign-in screen receives for loading state, completion, results and connection
 * status.
 */
package app.signin;

import connection.ConnectionStatus;

import result.SignInResult;

public interface SignInCallbacks extends api.ApiCallbacks {

    void notifyLoading();

    void notifyDone();

    void showResult(SignInResult result);

    void showStatus(ConnectionStatus status, boolean enabled);
}
