/*
 * Posts a request for PKI information for one location and hands the parsed DevicePkiModel to the
 * caller's callback. fetchPkiInfo sets mApiType and the callback before execute. onComplete checks
 * that kind before casting the result, so it depends on fetchPkiInfo having run on this instance.
 */
package app.pki;

import app.deviceflow.LogUtils;

import json.elements.JsonParser;

import app.pki2.DevicePkiModel;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.titan.pkiinfo.request.GetPkiInfoRequest;

import http.HttpMethod;

/* It is used to get PKI Information from the server */
public final class PkiInfoRequest extends BaseNetworkManger {

    public final void fetchPkiInfo(final String locationId, final GetPkiInfoRequest requestBody,
                             final RequestCallback requestCallBack) {
        this.mApiType = PkiApiType.GET_PKI_INFO;
        mCallBackObject = requestCallBack;

        // The path is built by concatThree, with the location id placed between the two fixed
        // segments.
        String urlRequest = LogUtils.concatThree("api/v1/locations/", locationId, "/devices/pkiinformation");
        // The request object is serialized to JSON and sent as the POST body.
        String requestData = new JsonParser().toJson(requestBody);

        // The parser itself carries no PKIs; it builds the model that holds them.
        final DevicePkiModel responseModel = new DevicePkiModel(null);

        // The empty DevicePkiModel is the response model whose type onComplete later casts the
        // result to.
        final ApiRequest networkRequestModel =
                new ApiRequest(
                        urlRequest,
                        requestData,
                        HttpMethod.POST,
                        this, null,
                        responseModel);

        execute(networkRequestModel);
    }

    @Override
    public final void onComplete(final Object responseObject) {
        super.onComplete(responseObject);
        // The kind check guards the cast, and for any other mApiType value the callback is not
        // called.
        if (mApiType == PkiApiType.GET_PKI_INFO) {
            DevicePkiModel devicePkiModel = (DevicePkiModel) responseObject;
            mCallBackObject.onData(devicePkiModel);
        }
    }
}
