/*
 * Sends preference requests and routes their results back to a caller's RequestCallback. Each
 * request method records its request kind in mApiType and its callback in mCallBackObject before
 * calling execute. onComplete and onError read both fields to decide how to report the outcome.
 * These fields are shared per instance, so a second request started before the first finishes
 * replaces the kind and callback the first will be reported with.
 */
package app.preferences;

import app.deviceflow.LogUtils;
import network.ErrorResponse;
import http.HttpMethod;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.preferences.request.FeaturePrefBatch;
import com.honeywell.granite.restclient.preferences.request.UpdatePrefToFeatureForEntityRequest;

import preferences.PreferenceFeatureResponseArrayResult;
import preferences.PreferenceResponseArrayResult;

import com.google.gson.Gson;

public final class PreferenceApiRequest extends BaseNetworkManger
{
    public final void saveFeature(final FeaturePrefBatch saveBatch, final RequestCallback callbackObject)
    {
        // The body is only the featurePrefs of the batch, while entityModuleId goes into the path.
        mApiType = PreferenceApiType.PREFS_TO_FEATURE_POST;
        mCallBackObject = callbackObject;

        execute(new ApiRequest(
            "api/preferences/" + saveBatch.entityModuleId,
            new Gson().toJson(saveBatch.featurePrefs), HttpMethod.POST, this));
    }

    /**
     * Fetches the available preference features.
     *
     * @param requestCallback the request callback
     */
    public final void getFeatures(final RequestCallback requestCallback)
    {
        mApiType = PreferenceApiType.FEATURES_GET;
        mCallBackObject = requestCallback;
        // Sends an empty body and hands PreferenceFeatureResponseArrayResult to the request, the
        // type onComplete casts the FEATURES_GET result to.
        execute(
            new ApiRequest(
                "api/preferences/features",
                "",
                HttpMethod.GET,
                this,
                null,
                new PreferenceFeatureResponseArrayResult(null)));
    }

    public final void getEntityPreferences(
        final RequestCallback requestCallback,
        final String entityType,
        final String entityId)
    {
        mApiType = PreferenceApiType.PREFS_ENTITY_GET;
        mCallBackObject = requestCallback;
        // The path is built by LogUtils.concatFive from entityType and entityId between the fixed
        // api/, / and /preferences segments.
        execute(new ApiRequest(
            LogUtils.concatFive(
                "api/",
                entityType,
                "/",
                entityId,
                "/preferences"),
            "",
            HttpMethod.GET,
            this,
            null,
            new PreferenceResponseArrayResult(null)));
    }

    public final void updateFeatureForEntity(
        final UpdatePrefToFeatureForEntityRequest pref,
        final RequestCallback callbackObject)
    {
        mApiType = PreferenceApiType.PREF_TO_FEATURE_FOR_ENTITY_PUT;
        mCallBackObject = callbackObject;

        // Unlike saveFeature, the whole request object is serialized as the body.
        execute(
            new ApiRequest(
                "api/preferences/" + pref.entityModuleId,
                new Gson().toJson(pref),
                HttpMethod.PUT,
                this));
    }

    @Override
    public final void onComplete(final Object completionResult)
    {
        // The base handling runs before any callback is invoked.
        super.onComplete(completionResult);
        switch ((PreferenceApiType) mApiType)
        {
            case FEATURES_GET:
                mCallBackObject.onData(
                    (PreferenceFeatureResponseArrayResult) completionResult,
                    mApiType);
                break;
            // PREFS_GET and PREFS_TO_FEATURE_PUT are handled even though no method here sets them.
            // Reads go to onData with the result, and writes go only to onSuccess.
            case PREFS_GET:
            case PREFS_ENTITY_GET:
                mCallBackObject.onData((PreferenceResponseArrayResult) completionResult,
                    mApiType);
                break;
            case PREFS_TO_FEATURE_POST:
            case PREFS_TO_FEATURE_PUT:
            case PREF_TO_FEATURE_FOR_ENTITY_PUT:
                mCallBackObject.onSuccess(mApiType);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onError(final ErrorResponse error)
    {
        // Forwards with the kind of the last request started. mCallBackObject is called without a
        // null check, so a request method must have run first.
        mCallBackObject.onError(mApiType, error);
    }
}
