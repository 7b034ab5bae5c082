/*
 * Sends two tenant requests through the inherited network manager. Before executing, each one
 * records in inherited fields which API is in flight and which callback to use. onComplete
 * switches on that recorded type: bundle results are cast to String and parsed with
 * TenantBundleParser, and tenant lists are cast to GetTenantResponse. Errors go to the same
 * callback along with the API type. Because the type and callback are stored per instance, a
 * second call before the first completes replaces them.
 */
package tenant;

import app.deviceflow.LogUtils;

import network.ErrorResponse;
import http.HttpMethod;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.tenantApi.bundlerequest.TenantBundleRequest;
import com.honeywell.granite.restclient.tenantApi.response.GetTenantResponse;
import com.honeywell.granite.restclient.tenantApi.response.TenantBundleParser;

import json.elements.JsonParser;

public final class TenantApiService
extends BaseNetworkManger {

    /**
     * Sends a GET to api/v1/User/{userID}/tenant with an empty body and asks for the response as a
     * GetTenantResponse.
     */
    public void fetchTenants(final RequestCallback mCallBackObject,
                             final String userID) {

        mApiType = TenantApiType.GET_TENANTS;
        this.mCallBackObject = mCallBackObject;

        final String endpoint =
        LogUtils.concatThree("api/v1/User/", userID, "/tenant");

        final ApiRequest apiRequest = new ApiRequest(endpoint, "",
                HttpMethod.GET, this,
                GetTenantResponse.class, null);

        execute(apiRequest);
    }

    public void downloadTenantBundle(final RequestCallback mCallBackObject,
                                     final TenantBundleRequest request) {

        mApiType = TenantApiType.GET_TENANTS_BUNDLE;
        this.mCallBackObject = mCallBackObject;

        final String endpoint = "api/PartnerBundleDownload";

        // The request object is serialized to JSON as the POST body. No response class is passed,
        // and onComplete casts this call's result to String.
        final String requestBundle = new JsonParser().toJson(request);

        final ApiRequest apiRequest = new ApiRequest(endpoint,
                requestBundle, HttpMethod.POST, this);

        execute(apiRequest);
    }

    @Override
    public void onComplete(final Object object) {
        // The base class handles the completion first, before the result is routed by API type.
        super.onComplete(object);
        final TenantApiType type = (TenantApiType)mApiType;

        switch (type) {

            case GET_TENANTS_BUNDLE:

                final TenantBundleParser parser =
                new TenantBundleParser();
                parser.parseBundleJson((String) object);
                mCallBackObject.onData(parser);
                break;

            case GET_TENANTS:

                mCallBackObject.onData((GetTenantResponse)object);
                break;
        }
    }

    @Override
    public void onError(final ErrorResponse error) {
        // The callback receives the API type so it can tell which call failed.
        super.onError(error);
        mCallBackObject.onError(mApiType, error);
    }
}
