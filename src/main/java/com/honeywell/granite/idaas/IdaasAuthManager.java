/*
 * Starts IDAAS sign-in and turns numeric failure codes into platform error codes. performRequest
 * builds an auth config for the configured endpoints and signs in through AuthManager. It passes
 * an IdaasCallbackHandler of kind 1, which on failure calls back into toErrorCode and
 * recordCallTime. fatalError is the state shared with that handler: toErrorCode may set it, and
 * the handler reads it right after to choose between a status check and a direct error callback.
 */
package com.honeywell.granite.idaas;

import analytics2.DashboardTimingEvent;
import analytics2.SessionTimingAttribute;

import app.crash.report.DeviceHelper;
import app.auth2.AuthConfig;
import app.auth2.AuthManager;
import app.error.PlatformErrorCode;
import app.lyric.util.AppHelper;

import alerts.AlertsDataSource;

import com.honeywell.granite.restclient.base.AuthCallback;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.base.RestClientConfig;
import app.auth3.AuthTokens;

/**
 * Manager for IDAAS authentication requests.
 */

public final class IdaasAuthManager{

    /**
     * It is a local flag which finds if any error is fatal or not.
     */

    public boolean fatalError = false;

    /**
     * It is used to find errorcode for different error scenarios.
     */
    public static String toErrorCode(IdaasAuthManager target, int errorCode) {
        // For example, 108 maps to the invalid-grant code. Codes 99 and 109 also set
        // target.fatalError to true. An unlisted code such as 500 maps to the generic failed code
        // and leaves the flag as it was.
        switch (errorCode) {
            case 106:
                return PlatformErrorCode.ERROR_IDAAS_INVALID_REQUEST_EXCEPTION.getCode();
            case 107:
                return PlatformErrorCode.ERROR_IDAAS_INVALID_RESOURCE_EXCEPTION.getCode();
            case 108:
                return PlatformErrorCode.ERROR_IDAAS_INVALID_GRANT_EXCEPTION.getCode();
            case 103:
                return PlatformErrorCode.ERROR_IDAAS_NO_INTERNET.getCode();
            case 104:
                return PlatformErrorCode.ERROR_IDAAS_INVALID_TIME.getCode();
            case 105:
                return PlatformErrorCode.ERROR_IDAAS_REFRESH_EXCEPTION.getCode();
            case 110:
                return PlatformErrorCode.ERROR_IDAAS_INVALID_TOKEN_EXCEPTION.getCode();
            case 99:
                target.fatalError = true;
                return PlatformErrorCode.ERROR_IDAAS_UNKNOWN_EXCEPTION.getCode();
            case 109:
                target.fatalError = true;
                return PlatformErrorCode.ERROR_IDAAS_TEMPORARILY_UNAVAILABLE_EXCEPTION.getCode();
            default:
                return PlatformErrorCode.ERROR_IDAAS_FAILED.getCode();
        }
    }

    /**
     * Records the time taken by the IDAAS call.
     */
    public static void recordCallTime(IdaasAuthManager self) {
        DeviceHelper testResult = (DeviceHelper) RestClientConfig.getInstance().getAmplitudeEventsHandler();
        // Elapsed time runs from the IDAAS start timestamp held by DashboardTimingEvent up to now,
        // and is stored on its singleton.
        long timeTaken = AlertsDataSource.elapsedSince(
                DashboardTimingEvent.idaasStartTime,
                System.currentTimeMillis());
        DashboardTimingEvent.INSTANCE.recordIdaasCallTime(timeTaken);
    }

    /**
     * Performs an IDAAS login request.
     *
     * @param responder callback implementation
     */
    public void performRequest(final AuthCallback responder, boolean requestNewToken) {
        AuthManager.getInstance(RestClientConfig.getInstance().mNetworkContext);
       try {
           // Any exception from building the config or starting sign-in is only logged, and
           // responder gets no callback from this path.
           AuthConfig config = AuthTokens.createAuthConfigForEnvironment(AppHelper.chilEndPoints);

           AuthManager.signIn(RestClientConfig.getInstance().mNetworkContext, config, requestNewToken,
                   new IdaasCallbackHandler(this, responder, 1));
       } catch (Exception e) {
           NetworkLog.logError(e.getMessage(), e);
       }
   }
}
