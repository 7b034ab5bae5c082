/*
 * Issues user and session requests and reports results to a RequestCallback. Every request method
 * stores its kind in mApiType and its callback in mCallBackObject, and onComplete switches on
 * mApiType. Login results fill the shared RestClientConfig session fields, cached user data is
 * validated and passed to onData, and delete or update only signal onSuccess. getUserFromCache
 * bypasses execute and calls onComplete itself.
 */
package app.users;

import app.diy3.JsonUtils;
import app.environment.EnvironmentSettings;
import logging.Logger2;
import http.HttpMethod;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.common.SessionResponse;
import com.honeywell.granite.restclient.titan.location.response.LocationMetaDataResponse;
import com.honeywell.granite.restclient.titan.users.request.UpdateUserRequestModel;

import java.util.Map;

import location.LocationMetaDataParser;

import session.SessionResponseParser;

import com.google.gson.Gson;

/**
 * Network layer for handling user related requests.
 */
public final class UserApiRequest extends BaseNetworkManger
{
    /**
     * Set by login and read for username, password and country when the GET_CONFIG result arrives;
     * it stays null until login runs.
     */
    public EnvironmentSettings sessionRequest;

    public final void deleteUser(final Integer userID, final RequestCallback callbackObject)
    {
        mApiType = UserApiType.DELETE_USER;
        mCallBackObject = callbackObject;

        // Uses the overload with an explicit Titan base URL, and sends no body.
        execute(new ApiRequest(
            RestClientConfig.getInstance().mTitanBaseUrl,
            "users/" + userID,
            null,
            HttpMethod.DELETE,
            this));
    }

    /**
     * Login.
     *
     * @param payload  the payload
     * @param callback the callback
     */
    public final void login(final EnvironmentSettings payload, final RequestCallback callback)
    {
        // Login is tracked as GET_CONFIG, so onComplete routes it to the session branch.
        mApiType = UserApiType.GET_CONFIG;

        mCallBackObject = callback;
        sessionRequest = payload;

        // The previous session is cleared before the new session POST is sent.
        RestClientConfig.getInstance().clearSession();
        execute(
            new ApiRequest(
                "api/v3/session",
                payload.serverConfig.getBody(),
                HttpMethod.POST,
                this,
                null,
                new SessionResponseParser(null)));
    }

    public final void getUserFromCache(final RequestCallback callbackObject)
    {
        mApiType = UserApiType.GET_USER;
        mCallBackObject = callbackObject;

        // Reads the cached user details from getUserDetails.json instead of the network, so the
        // result is handled on the calling thread.
        final String masterData = Logger2.readFile(
            RestClientConfig.getInstance().mNetworkContext,
            "getUserDetails.json");

        LocationMetaDataParser locationResponse = null;
        if (masterData != null)
        {
            final LocationMetaDataResponse[] json = JsonUtils.fromJson(
                LocationMetaDataResponse[].class,
                masterData);
            locationResponse = new LocationMetaDataParser(json);
        }

        // When the file is missing, null is passed on, and the GET_USER branch forwards it to
        // onData.
        onComplete(locationResponse);
    }

    /**
     * Update user.
     *
     * @param userId     the user id
     * @param request    the request
     * @param cbInstance the cb instance
     */
    public final void updateUser(
        final int userId,
        final UpdateUserRequestModel request,
        final RequestCallback cbInstance)
    {
        mApiType = UserApiType.UPDATE_USER;
        mCallBackObject = cbInstance;
        // The path comes from JsonUtils.buildPath with users/ and the numeric ID.
        final String path = JsonUtils.buildPath("users/", userId);
        execute(
            new ApiRequest(
                RestClientConfig.getInstance().mTitanBaseUrl,
                path,
                new Gson().toJson(request),
                HttpMethod.PUT,
                this));
    }

    @Override
    public final void onComplete(final Object completionResult)
    {
        super.onComplete(completionResult);

        switch ((UserApiType) mApiType)
        {
            case GET_USER:
            {
                // Callbacks must accept a null response for GET_USER; the result is
                // validated, then forwarded.
                JsonUtils.validate(completionResult);
                if (mCallBackObject != null)
                {
                    mCallBackObject.onData((EmptyResponse) completionResult);
                }

                break;
            }

            case GET_CONFIG:
            {
                final SessionResponseParser response =
                    (SessionResponseParser) completionResult;
                RestClientConfig configInstance = RestClientConfig.getInstance();
                // Credentials come from the payload saved by login, so this branch needs
                // sessionRequest to be non-null.
                configInstance.mUserName = (String) this.sessionRequest.serverConfig.username;
                configInstance.mPassword = (String) this.sessionRequest.serverConfig.password;
                configInstance.mUserCountry = (String) this.sessionRequest.serverConfig.country;
                Map<String, String> headers = this.headers;
                SessionResponse sessionResponse = response.session;
                configInstance.mSessionId = sessionResponse.sessionID;
                // Joins the RequestVerificationToken value from the base class headers map and the
                // body token with a colon, for example abc and xyz give abc:xyz; a missing header
                // yields the text null before the colon.
                configInstance.mVerificationToken =
                    headers.get("RequestVerificationToken") + ":" + sessionResponse
                        .bodytoken;
                configInstance.mSignalRUrl = sessionResponse.signalRUri;
                configInstance.mAlexaUrl = sessionResponse.alexaUri;
                configInstance.mPaymentUrl = sessionResponse.billingServiceUri;
                configInstance.mUserID = sessionResponse.userID;
                configInstance.mMaskUserID = sessionResponse.maskUserID;
                configInstance.mPinStatus = sessionResponse.user.pinStatus;
                // Both store calls follow every field assignment above.
                configInstance.storeCredentials();
                configInstance.storeSessionCredentials();
                if (mCallBackObject != null)
                {
                    // The parsed session response goes to the two-argument onData along with
                    // GET_CONFIG.
                    mCallBackObject.onData(response, mApiType);
                }

                break;
            }
            case DELETE_USER:
            case UPDATE_USER:
            {
                if (mCallBackObject != null)
                {
                    mCallBackObject.onSuccess(mApiType);
                }
                break;
            }
            // CREATE_USER and CREATE_USER_WITH_BASIC land here, so a completion of either reaches
            // no callback.
            default:
                //Do Nothing
                break;
        }
    }
}
