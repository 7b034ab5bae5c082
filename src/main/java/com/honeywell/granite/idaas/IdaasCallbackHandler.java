/*
 * Receives auth failures and routes each to the caller's callback by kind: 1 login, 0 create
 * account, 2 change password, anything else logout. Each branch maps the status code through
 * IdaasAuthManager.toErrorCode and wraps the code and a prefixed reason as JSON in an
 * ErrorResponse. If the owner's fatalError flag is then set, the response goes to AppStatusChecker
 * with the request type; otherwise the callback gets it directly. target must be an AuthCallback
 * for kinds 0 to 2 and a RequestCallback otherwise, or the cast throws.
 */
package com.honeywell.granite.idaas;

import auth.AuthResultListener;

import com.honeywell.granite.restclient.base.AuthCallback;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.base.RequestCallback;

import appstatus.AppStatusChecker;
import network.ErrorResponse;

public final class IdaasCallbackHandler implements AuthResultListener {

    /**
     * Typed as Object because the branch taken decides which callback type it is cast to.
     */
    public final Object target;
    public final IdaasAuthManager owner;
    public final int kind;

    public IdaasCallbackHandler(IdaasAuthManager owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onFailure(final int statusCode, final String reason) {

        switch (kind) {
            case 1:
                // Only the login branch logs the failure and records the call time.
                NetworkLog.logError("idaas error: " + statusCode + ", reason: " + reason);
                String error = IdaasAuthManager.toErrorCode(owner, statusCode);

                IdaasAuthManager.recordCallTime(owner);
                if (owner.fatalError) {
                    AppStatusChecker appStatusChecker = new AppStatusChecker();
                    appStatusChecker.fetchStatusForAuth((AuthCallback) target, new ErrorResponse(statusCode,
                            new IDAASNetworkLayer$IDAASErrorJson(owner,error, "Login Failed : " + reason).toJson()),
                            IdaasRequestType.LOGIN);
                } else {
                    ((AuthCallback) target).onAuthError(new ErrorResponse(statusCode,
                            new IDAASNetworkLayer$IDAASErrorJson(owner,error, "Login Failed : " + reason).toJson()));
                }
                break;
            // For example, status 103 with reason "r" gives the no-internet code and the message
            // "Create Account Failed : r". Since 103 does not set the flag, onAuthError receives
            // it unless the flag is already true.
            case 0:
                error = IdaasAuthManager.toErrorCode(owner, statusCode);
                if (owner.fatalError) {
                    AppStatusChecker appStatusChecker = new AppStatusChecker();
                    appStatusChecker.fetchStatusForAuth((AuthCallback) target, new ErrorResponse(statusCode,
                            new IDAASNetworkLayer$IDAASErrorJson(owner,error, "Create Account Failed : " + reason).toJson()),
                            IdaasRequestType.CREATE_ACCOUNT);
                } else {
                    ((AuthCallback) target).onAuthError(new ErrorResponse(statusCode,
                            new IDAASNetworkLayer$IDAASErrorJson(owner,error, "Create Account Failed : " + reason).toJson()));
                }
                break;
            // Same handling as account creation, but with the change-password prefix and request
            // type.
            case 2:
                error = IdaasAuthManager.toErrorCode(owner, statusCode);
                if (owner.fatalError) {
                    AppStatusChecker appStatusChecker = new AppStatusChecker();
                    appStatusChecker.fetchStatusForAuth((AuthCallback) target, new ErrorResponse(statusCode,
                            new IDAASNetworkLayer$IDAASErrorJson(owner,error, "Change Password Failed : " + reason).toJson()),
                            IdaasRequestType.CHANGE_PASSWORD);
                } else {
                    ((AuthCallback) target).onAuthError(new ErrorResponse(statusCode,
                            new IDAASNetworkLayer$IDAASErrorJson(owner,error, "Change Password Failed : " + reason).toJson()));
                }
                break;
            default:
                // This call must run before fatalError is read, because it may set that flag.
                error = IdaasAuthManager.toErrorCode(owner, statusCode);
                if (owner.fatalError) {
                    AppStatusChecker appStatusChecker = new AppStatusChecker();
                    // Logout goes through RequestCallback, whose fetchStatus and onError both take
                    // the request type together with the error response.
                    appStatusChecker.fetchStatus( (RequestCallback)target, IdaasRequestType.LOGOUT
                            , new ErrorResponse( statusCode,
                                    new IDAASNetworkLayer$IDAASErrorJson(owner,
                                            error, "Logout Failed: " + reason).toJson()));
                } else {
                    ((RequestCallback) target).onError(
                            IdaasRequestType.LOGOUT, new ErrorResponse( statusCode,
                                    new IDAASNetworkLayer$IDAASErrorJson(owner,
                                            error, "Logout Failed: " + reason).toJson()));
                }
                break;
        }
    }
}
