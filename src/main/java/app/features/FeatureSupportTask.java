/*
 * Builds a GET request for feature support, filtered by country codes and optionally by device
 * types, and sends it through the base network manager. The result goes to a callback supplied by
 * the caller. fetchFeatureSupport stores the API type and the callback in inherited fields before
 * executing, and onComplete and onError read them back. A second call made before the first
 * completes therefore replaces the callback that the first result is delivered to.
 */
package app.features;

import android.text.TextUtils;

import app.deviceflow.LogUtils;
import app.diy3.JsonUtils;

import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.base.SessionNetworkRequestModel;
import com.honeywell.granite.restclient.featuresupport.request.FeatureSupportRequest;
import com.honeywell.granite.restclient.featuresupport.response.FeatureSupportResponse;

import network.ErrorResponse;
import http.HttpMethod;

import java.util.List;

public final class FeatureSupportTask extends BaseNetworkManger {

    public void fetchFeatureSupport(final FeatureSupportRequest featureSupportRequest,
                                    final RequestCallback requestCallback) {
        mApiType = FeatureSupportApiType.GET_FEATURE_SUPPORT;
        mCallBackObject = requestCallback;

        // Country codes are joined with commas, so US and CA become "US,CA".
        final String query = TextUtils.join(",", featureSupportRequest.mCountryCode);
        // deviceQuery is null when no device types are given, and only the branch below that needs
        // a non-empty list reads it.
        final String deviceQuery = featureSupportRequest.mDeviceTypes != null
                ? TextUtils.join(",", featureSupportRequest.mDeviceTypes) : null;
        final List<String> deviceTypes = featureSupportRequest.mDeviceTypes;

        final String path;
        // An empty device type list is handled like null, so the devicetype parameter is left out
        // and only countrycode and platform are sent.
        if (deviceTypes != null && !deviceTypes.isEmpty()) {
            path = JsonUtils.concat("api/v2/features?countrycode=", query, "&platform=Android&devicetype=", deviceQuery);
        } else {
            path = LogUtils.concatThree("api/v2/features?countrycode=", query, "&platform=Android");
        }

        final RestClientConfig restClientConfig = RestClientConfig.getInstance();

        // The request targets the payment URL from the shared RestClientConfig and has no body; a
        // FeatureSupportResponse built with null is passed as the last argument.
        final SessionNetworkRequestModel requestModel = new SessionNetworkRequestModel(restClientConfig.mPaymentUrl,
                path, null, HttpMethod.GET, this, null, new FeatureSupportResponse(null));

        execute(requestModel);
    }

    @Override
    public void onComplete(final Object response) {
        // The base handling runs first, and then the stored API type decides how the response is
        // cast and delivered.
        super.onComplete(response);

        // GET_FEATURE_SUPPORT is the only constant, so every non-null type takes the first case.
        final FeatureSupportApiType requestType = (FeatureSupportApiType) mApiType;

        switch (requestType) {
            case GET_FEATURE_SUPPORT:
                final FeatureSupportResponse featureSupportResponse = (FeatureSupportResponse) response;
                mCallBackObject.onData(featureSupportResponse);
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(final ErrorResponse errorResponse) {
        // Errors are always reported as GET_FEATURE_SUPPORT, whatever mApiType holds, and the base
        // onError is not called.
        mCallBackObject.onError(FeatureSupportApiType.GET_FEATURE_SUPPORT, errorResponse);
    }
}
