/*
 * Fetches integration info with a GET request and hands the parsed model straight to the caller's
 * callback. fetchIntegrationInfo records the request kind and callback before execute, and
 * onComplete reads the callback back to deliver the result.
 */
package app.amplitude;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;

import http.HttpMethod;

import app.integration2.IntegrationInfoModel;

/*
 * Used to fetch the integration info (backend keys) for Android
 */
public final class IntegrationInfoRequest extends BaseNetworkManger {

    public final void fetchIntegrationInfo(final RequestCallback requestCallBack) {
        mApiType = IntegrationApiType.GET_INTEGRATION_INFO;
        mCallBackObject = requestCallBack;

        // The production flag is concatenated as text, so the path ends in its string form, such
        // as .../prodvariant/true.
        String url = "api/backendkeys/Android/prodvariant/" + RestClientConfig.getInstance().isProduction();
        // An empty model is passed as the response model, and onComplete casts the result to this
        // same type.
        final IntegrationInfoModel responseModel = new IntegrationInfoModel(null);

        final ApiRequest networkRequestModel =
                new ApiRequest(
                        url,
                        HttpMethod.GET,
                        this, null,
                        responseModel);

        execute(networkRequestModel);
    }

    @Override
    public final void onComplete(final Object responseObject) {
        super.onComplete(responseObject);
        // A result of another type throws ClassCastException here, while a null result passes
        // through to onData as null.
        IntegrationInfoModel integrationInfoModel = (IntegrationInfoModel) responseObject;
        mCallBackObject.onData(integrationInfoModel);
    }
}
