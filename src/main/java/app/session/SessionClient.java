/*
 * Sends session requests (create, fetch, delete, password reset and account deletion) through the
 * inherited execute and routes their results. Each request method first records its SessionApiType
 * in mApiType and its callback in mCallBackObject or authListener. onComplete and onError switch
 * on mApiType, so a new call replaces the routing of any call still pending. Successful session
 * save and fetch copy identifiers, tokens and URLs into the RestClientConfig singleton, persist
 * them, then notify authListener.
 */
package app.session;

import androidx.appcompat.widget.x_2;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.AuthCallback;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.common.GetSessionResponseForIDAAS;
import com.honeywell.granite.restclient.common.SessionResponse;
import com.honeywell.granite.restclient.eula.response.ReAcceptEulaResponse;

import analytics2.DashboardTimingEvent;

import app.api.livefeed.LiveFeedPollApi;
import app.card.KeyValue;
import app.crash.report.DeviceHelper;
import app.diy3.JsonUtils;
import app.environment.EnvironmentSettings;
import app.environment.Environment2;
import app.eula.ReAcceptEulaRequest;
import network.ErrorResponse;
import http.HttpMethod;
import app.model3.MobilePlatform;
import renmevex.DismissListener;
import session.SessionResponseParser;

import java.util.Map;

@SuppressWarnings("ALL")
public final class SessionClient extends BaseNetworkManger {

    /**
     * Set by saveSessionV3; handleSessionResponse copies its username, password and country into
     * the config and throws NullPointerException if it was never set.
     */
    public EnvironmentSettings sessionRequest;
    /**
     * Receives outcomes of session save, fetch and retry login, while the other requests report
     * through mCallBackObject.
     */
    public AuthCallback authListener;

    /**
     * Returns signalRUrl only when getSignalRMSClient() is true and signalRUrl is non-null, and
     * records that choice in the routing flag. Example: flag on, signalRUrl "a", old "b" gives "a"
     * with routing true; flag on with signalRUrl null, or flag off, gives "b" with routing false.
     */
    public static String chooseSignalRUrl(String signalRUrl, String oldSignalRUri) {
        String chosenSignalRUrl;
        if (RestClientConfig.getInstance().getSignalRMSClient()) {
            if (signalRUrl != null) {
                chosenSignalRUrl = signalRUrl;
                RestClientConfig.getInstance().setShouldRouteToSignalRMSClient(true);
            } else {
                chosenSignalRUrl = oldSignalRUri;
                RestClientConfig.getInstance().setShouldRouteToSignalRMSClient(false);
            }
        } else {
            chosenSignalRUrl = oldSignalRUri;
            RestClientConfig.getInstance().setShouldRouteToSignalRMSClient(false);
        }
        return chosenSignalRUrl;
    }

    public final void deleteSession(DismissListener sessionContext, RequestCallback callback) {

        // Pending requests are cancelled before mApiType and mCallBackObject are replaced, since
        // completions are routed by these shared fields.
        cancelAll();

        mApiType = SessionApiType.DELETE_SESSION;
        mCallBackObject = callback;

        // The context's target is cast to x_2 and its fields b to g to the expected types; a field
        // holding another type throws ClassCastException here, before any request is sent.
        x_2 params = (x_2) sessionContext.target;
        MobilePlatform clientType = (MobilePlatform) params.b;
        String deviceToken = (String) params.c;
        String localeId = (String) params.d;
        Boolean isMobile = (Boolean) params.e;
        Environment2 pushChannel = (Environment2) params.f;
        String tenantId = (String) params.g;
        // Values are joined by string concatenation, so a null appears as the text null and enums
        // and Booleans use their toString form.
        execute(new ApiRequest(
                "api/Session?ClientApplicationType=" + clientType +
                        "&MobileDeviceToken=" + deviceToken +
                        "&LanguageLocaleID=" + localeId +
                        "&IsMobile=" + isMobile +
                        "&PushChannel=" + pushChannel +
                        "&AppTenantId=" + tenantId,
                ((x_2) sessionContext.target).n(),
                HttpMethod.DELETE,
                this));
    }

    /**
     * Same query as deleteSession on the api/v2 path; both report as DELETE_SESSION, so onComplete
     * handles them alike.
     */
    public final void deleteSessionV2(DismissListener sessionContext, RequestCallback callback) {
        cancelAll();
        mApiType = SessionApiType.DELETE_SESSION;
        mCallBackObject = callback;
        x_2 params = (x_2) sessionContext.target;
        MobilePlatform clientType = (MobilePlatform) params.b;
        String deviceToken = (String) params.c;
        String localeId = (String) params.d;
        Boolean isMobile = (Boolean) params.e;
        Environment2 pushChannel = (Environment2) params.f;
        String tenantId = (String) params.g;
        execute(new ApiRequest("api/v2/Session?ClientApplicationType=" + clientType +
                "&MobileDeviceToken=" + deviceToken +
                "&LanguageLocaleID=" + localeId +
                "&IsMobile=" + isMobile +
                "&PushChannel=" + pushChannel +
                "&AppTenantId=" + tenantId,
                ((x_2) sessionContext.target).n(),
                HttpMethod.DELETE,
                this));
    }

    /**
     * Unlike the session deletes, this does not cancel pending requests; success reaches the
     * callback as onSuccess with POST_DELETE_USER_ACCOUNT, and a null userId becomes the path
     * segment null.
     */
    public final void deleteUserAccount(Integer userId, RequestCallback callback) {

        mApiType = SessionApiType.POST_DELETE_USER_ACCOUNT;
        mCallBackObject = callback;

        execute(new ApiRequest("/api/user/" + userId, null, HttpMethod.DELETE, this));
    }


    /**
     * The reply is parsed by GetSessionResponseForIDAAS and applied in the GET_SESSION_V2 branch
     * of onComplete; failures go through the session branch of onError.
     */
    public final void fetchSessionV2(AuthCallback callback) {

        mApiType = SessionApiType.GET_SESSION_V2;
        authListener = callback;

        ApiRequest request = new ApiRequest("api/v2/session", null, HttpMethod.GET, this, null, new GetSessionResponseForIDAAS());
        // Remember when the session fetch started for the timing event.
        DashboardTimingEvent.sessionsStartTime = System.currentTimeMillis();

        execute(request);
    }

    /**
     * Shared by the POST_SESSION_V3 and RETRY_LOGIN completions: it copies the saved credentials
     * and the parsed session into the config, persists them, and only then calls onAuthSuccess, so
     * the listener sees the updated config.
     */
    public final void handleSessionResponse(SessionResponseParser responseParser) {

        RestClientConfig.getInstance().mUserName = (String) sessionRequest.serverConfig.username;
        RestClientConfig.getInstance().mPassword = (String) sessionRequest.serverConfig.password;
        RestClientConfig.getInstance().mUserCountry = (String) sessionRequest.serverConfig.country;

        Map respoceHeader = headers;

        SessionResponse session = responseParser.session;
        RestClientConfig.getInstance().mSessionId = session.sessionID;
        // Joins the RequestVerificationToken response header and the body token with a colon, e.g.
        // header "h1" and body token "b2" give "h1:b2"; a missing header yields "null:b2".
        RestClientConfig.getInstance().mVerificationToken = (String) respoceHeader.get("RequestVerificationToken") + ":" + session.bodytoken;
        RestClientConfig.getInstance().mSignalRUrl = chooseSignalRUrl(session.newSignalRUri, session.signalRUri);
        RestClientConfig.getInstance().mAlexaUrl = session.alexaUri;
        RestClientConfig.getInstance().mPaymentUrl = session.billingServiceUri;
        RestClientConfig.getInstance().mUserID = session.userID;
        RestClientConfig.getInstance().mMaskUserID = session.maskUserID;
        RestClientConfig.getInstance().mHAuthUserID = session.hAuthUserID;
        RestClientConfig.getInstance().mPinStatus = session.user.pinStatus;
        RestClientConfig.getInstance().storeCredentials();
        RestClientConfig.getInstance().storeSessionCredentials();


        if (authListener != null) {
            authListener.onAuthSuccess(responseParser);
        }
    }

    /**
     * The email comes from keyValue.first and the language from keyValue.second; onError passes a
     * 400 reply to this callback instead of the base handler.
     */
    public final void resetPassword(KeyValue keyValue, RequestCallback callback) {

        mApiType = SessionApiType.POST_RESET_PASSWORD;
        mCallBackObject = callback;

        execute(new ApiRequest("api/ResetPassword?email=" + keyValue.first +
                "&language=" + keyValue.second,
                null,
                HttpMethod.POST,
                this));
    }

    public final void saveSessionV3(EnvironmentSettings request, AuthCallback callback) {
        mApiType = SessionApiType.POST_SESSION_V3;
        authListener = callback;
        RestClientConfig.getInstance().clearSession();

        sessionRequest = request;
        execute(new ApiRequest("api/v3/session",
                request.serverConfig.getBody(),
                HttpMethod.POST,
                this,
                null,
                new SessionResponseParser(null)));
    }

    @Override
    public final void onComplete(Object data) {
        // The base handling runs first, then the result is dispatched by the type recorded when
        // the request was made.
        super.onComplete(data);
        switch ((SessionApiType) mApiType) {
            case POST_SESSION_V3:
                // Retry-login state is reset only after a successful V3 save.
                RestClientConfig.getInstance().resetRetryLogin();
                handleSessionResponse((SessionResponseParser) data);
                break;

            case GET_SESSION_V2:
                ((DeviceHelper) RestClientConfig.getInstance().getAmplitudeEventsHandler()).recordSessionTime();
                // Unlike handleSessionResponse, this branch sets the fixed session id notRequired,
                // reads user fields from the nested user object, leaves mHAuthUserID untouched and
                // calls only storeSessionCredentials, not storeCredentials.
                GetSessionResponseForIDAAS responseForIdaas = (GetSessionResponseForIDAAS) data;
                Map respoceHeader = headers;
                RestClientConfig.getInstance().mSessionId = "notRequired";
                RestClientConfig.getInstance().mVerificationToken = (String) respoceHeader.get("RequestVerificationToken") + ":" + responseForIdaas.bodytoken;
                RestClientConfig.getInstance().mSignalRUrl = chooseSignalRUrl(responseForIdaas.newSignalRUri, responseForIdaas.signalRUri);
                RestClientConfig.getInstance().mAlexaUrl = responseForIdaas.alexaUri;
                RestClientConfig.getInstance().mPaymentUrl = responseForIdaas.billingServiceUri;
                RestClientConfig.getInstance().mUserID = responseForIdaas.user.userID;
                RestClientConfig.getInstance().mMaskUserID = responseForIdaas.user.maskUserID;
                RestClientConfig.getInstance().mPinStatus = responseForIdaas.user.pinStatus;
                RestClientConfig.getInstance().mUserName = responseForIdaas.user.username;
                RestClientConfig.getInstance().storeSessionCredentials();
                if (authListener != null) {
                    authListener.onAuthSuccess(responseForIdaas);
                }
                break;

            case RETRY_LOGIN:
                handleSessionResponse((SessionResponseParser) data);
                break;

            case DELETE_SESSION:
                // The response data is ignored; the callback gets a newly created LiveFeedPollApi.
                LiveFeedPollApi response = new LiveFeedPollApi();
                mCallBackObject.onData(response);
                break;
            // Both cases fall through to report onSuccess with the recorded type.
            case POST_RESET_PASSWORD:
            case POST_DELETE_USER_ACCOUNT:
                mCallBackObject.onSuccess(mApiType);
                break;
        }
    }

    @Override
    public final void onError(ErrorResponse error) {
        SessionApiType apiType = (SessionApiType) mApiType;
        ReAcceptEulaResponse reAcceptEulaResponse = null;
        ReAcceptEulaRequest reAcceptEulaRequest=null;
        int errorCode = error.code;
        String errorBody = error.message;
        // A non-null message is parsed as a EULA response for every request type, though only the
        // session branch uses the result.
        if (errorBody != null) {
            reAcceptEulaResponse = JsonUtils.fromJson(ReAcceptEulaResponse.class, errorBody);
            reAcceptEulaRequest = new ReAcceptEulaRequest(reAcceptEulaResponse);
        }
        // Requests other than session save, fetch and retry login: a password reset with code 400
        // goes to its own callback, and every other error goes to the base handler.
        if (apiType != SessionApiType.POST_SESSION_V3 && apiType != SessionApiType.RETRY_LOGIN
                && apiType != SessionApiType.GET_SESSION_V2) {
            if (SessionApiType.POST_RESET_PASSWORD.equals(apiType) && errorCode == 400) {
                mCallBackObject.onError(apiType, error);
            } else {
                super.onError(error);
            }
        } else {
            ((DeviceHelper) RestClientConfig.getInstance().getAmplitudeEventsHandler()).recordSessionTime();
            // A title of LatestEulaNotAccepted, in any letter case, sends the parsed request to
            // onPendingEULA and skips onAuthError.
            if (reAcceptEulaRequest != null && "LatestEulaNotAccepted".equalsIgnoreCase(reAcceptEulaRequest.response.mTitle)) {
                if (authListener != null) {
                    authListener.onPendingEULA(reAcceptEulaRequest);
                }
            } else {
                // Codes 804 and 820 re-execute the stored request while mNwModel allows, returning
                // early so no error is reported; once retries run out, 804 gets the timeout text
                // and 820 the no-internet text.
                if (errorCode == 804 || errorCode == 820) {
                    if (mNwModel.canRetry()) {
                        NetworkLog.logDebug("retrying for " + errorCode + " internally : type " + mNwModel.getType());
                        execute(mNwModel);
                        return;
                    }
                    errorBody = (errorCode == 804) ? formErrorStringTimeOutError(error.message) : formErrorStringNoInternet(error.message);
                }
                // formIDAASError gets true only for those two codes; a 500, for example, passes
                // the raw body with false. Without authListener the error is not reported.
                errorBody = formIDAASError(errorBody, (errorCode == 804 || errorCode == 820));
                error.message = errorBody;
                if (authListener != null)
                    authListener.onAuthError(error);
            }
        }
    }
}
