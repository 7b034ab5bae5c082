/*
 * Sends device-setup REST calls and routes each parsed result back to the caller's
 * RequestCallback. Each request method first records its DiyApiType and callback in inherited
 * fields. It then either executes an ApiRequest or, for the two challenge calls, parses a bundled
 * asset and calls onComplete directly. onComplete reads those fields to cast the response, so the
 * client tracks one request at a time: a second call before the first completes replaces the type
 * and callback the earlier reply is dispatched with.
 */
package diy.request;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.NetworkRequestModel;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.titan.diy.request.CreateDeviceRequest;
import com.honeywell.granite.restclient.titan.diy.request.Wifi9KGenerateChallengeRequest;
import com.honeywell.granite.restclient.titan.diy.request.Wifi9KGetChallengeRequest;
import com.honeywell.granite.restclient.titan.diy.response.stat.Wifi9KGenerateChallengeResponse;
import com.honeywell.granite.restclient.titan.diy.response.stat.Wifi9KGetChallengeResponse;

import app.deviceflow.LogUtils;
import diy.CreateDeviceResponseParser;
import diy.GetTransactionDetailParser;
import http.HttpMethod;
import json.JsonConverter;
import app.diy3.JsonUtils;
import logging.Logger2;
import app.wifi4.WifiGenerateChallengeParser;
import app.wifi4.WifiGetChallengeParser;

public final class DiyApiClient extends BaseNetworkManger {
    @Override
    public final void onComplete(Object response) {
        // The parent's handling runs first; when no callback is set, the result goes no further.
        super.onComplete(response);
        if (this.mCallBackObject != null) {
            DiyApiType apiType = (DiyApiType) this.mApiType;
            // Each cast must match the parser the matching request was built with, or a
            // ClassCastException is thrown; a null response passes any cast.
            switch (apiType) {
                case ADD_DEVICE:
                    this.mCallBackObject.onData((CreateDeviceResponseParser) response);
                    break;
                case GET_WIFI_9K_GET_CHALLENGE:
                    this.mCallBackObject.onData((WifiGetChallengeParser) response);
                    break;
                case GET_WIFI_9K_GENERATE_CHALLENGE:
                    this.mCallBackObject.onData((WifiGenerateChallengeParser) response);
                    break;
                case GET_TRANSACTION_DETAILS:
                    this.mCallBackObject.onData((GetTransactionDetailParser) response);
                    break;
                default:
                    break;
            }
        }
    }

    public final void addDevice(CreateDeviceRequest request, String locationId, RequestCallback callback, boolean titanEnabledDevice) {
        // Type and callback are set before execute, so onComplete can dispatch even if the reply
        // arrives during that call.
        this.mApiType = DiyApiType.ADD_DEVICE;
        this.mCallBackObject = callback;
        String path = LogUtils.concatThree("locations/", locationId, "/devices");
        // Supplied as the reply parser, and onComplete expects a CreateDeviceResponseParser back
        // for ADD_DEVICE.
        NetworkRequestModel networkRequest = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, path, (new JsonConverter()).toJson(request), HttpMethod.POST, this, null, new CreateDeviceResponseParser(null));
        networkRequest.setTitanEnabledDevice(titanEnabledDevice);
        this.execute(networkRequest);
    }

    public final void generateWifi9KChallenge(String locationId, Wifi9KGenerateChallengeRequest request, RequestCallback callback) {
        this.mApiType = DiyApiType.GET_WIFI_9K_GENERATE_CHALLENGE;
        this.mCallBackObject = callback;
        String path = LogUtils.concatThree("api/v1/locations/", locationId, "/devices/challenge");
        String body = (new JsonConverter()).toJson(request);
        // The request is created but not executed; the response is loaded from a local JSON file.
        new ApiRequest(path, body, HttpMethod.POST, this);
        // When readAssetFile returns null, the parser's challengeResponse stays unset, yet
        // onComplete still runs.
        String localResponse = Logger2.readAssetFile(RestClientConfig.getInstance().mNetworkContext, "getWifi9KChallengeStatus.json");
        WifiGenerateChallengeParser parser = new WifiGenerateChallengeParser();
        if (localResponse != null ) {
            parser.challengeResponse = JsonUtils.fromJson(Wifi9KGenerateChallengeResponse.class, localResponse);
        }

        // Called directly, so the callback's onData runs on the calling thread before this method
        // returns.
        this.onComplete(parser);
    }

    public final void getTransactionDetails(String transactionId, RequestCallback callback, boolean titanEnabledDevice) {
        this.mApiType = DiyApiType.GET_TRANSACTION_DETAILS;
        this.mCallBackObject = callback;
        String path = LogUtils.concatTwo("transactions/", transactionId);
        // A GET with a null body; the GetTransactionDetailParser given here matches the cast
        // onComplete applies for GET_TRANSACTION_DETAILS.
        NetworkRequestModel networkRequest = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, path, null, HttpMethod.GET, this, null, new GetTransactionDetailParser(null));
        networkRequest.setTitanEnabledDevice(titanEnabledDevice);
        this.execute(networkRequest);
    }

    public final void getWifi9KChallenge(String locationId, Wifi9KGetChallengeRequest request, RequestCallback callback) {
        this.mApiType = DiyApiType.GET_WIFI_9K_GET_CHALLENGE;
        this.mCallBackObject = callback;
        String path = LogUtils.concatThree("api/v1/locations/", locationId, "/devices/challenge");
        String body = (new JsonConverter()).toJson(request);
        // The request is created but not executed; the response is loaded from a local JSON file.
        new ApiRequest(path, body, HttpMethod.GET, this);
        String localResponse = Logger2.readAssetFile(RestClientConfig.getInstance().mNetworkContext, "getWifi9KChallengeStatus.json");
        WifiGetChallengeParser parser = new WifiGetChallengeParser();
        if (localResponse != null ) {
            parser.challengeResponse = JsonUtils.fromJson(Wifi9KGetChallengeResponse.class, localResponse);
        }

        // As with the generate call, delivery is synchronous and happens even when the asset text
        // was missing.
        this.onComplete(parser);
    }

}
