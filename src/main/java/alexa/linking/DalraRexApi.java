/*
 * Sends the three Alexa linking requests to the base URL taken from RestClientConfig and hands
 * results back through the caller's RequestCallback. Each request method records its AlexaApiType
 * and callback in inherited fields before execute. This instance is passed as the request's
 * listener, so onComplete later reads those fields to decide how to cast the result and which
 * callback method to call.
 */
package alexa.linking;

import alexa.linking.response.GetDalraRexResponseParser;
import alexa.linking.response.PostDalraRexResponseParser;
import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.solnetro.granite.restclient.titan.dalrarex.request.DalraRexRequestModel;
import http.HttpMethod;

public final class DalraRexApi extends BaseNetworkManger {

    public final void getDalraRexDetails(final RequestCallback callBackObject) {
        // Set before execute, because onComplete reads mApiType to pick the cast and callback for
        // the result.
        mApiType = AlexaApiType.GET_ALEXA_LINKING_DETAILS;
        mCallBackObject = callBackObject;
        ApiRequest getRequest = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl,
                "partners/alexa",
                "", HttpMethod.GET,
                this, null, new GetDalraRexResponseParser());
        execute(getRequest);
    }

    public final void deleteDalraRexDetails(final RequestCallback callBackObject) {
        mApiType = AlexaApiType.DELETE_ALEXA_LINKING_DETAILS;
        mCallBackObject = callBackObject;
        // No body and no parser are given. onComplete therefore reports this call through
        // onSuccess with the api type, not through onData.
        ApiRequest getRequest = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl,
                "alexa/skills/enablement",
                "", HttpMethod.DELETE,
                this, null, null);
        execute(getRequest);
    }

    public final void postDalraRexDetails(final String userId, final String secRes, final RequestCallback callBackObject) {
        mApiType = AlexaApiType.POST_ALEXA_SKILL_ENABLEMENT;
        mCallBackObject = callBackObject;
        // The POST body is the JSON built by DalraRexRequestModel from userId and secRes.
        DalraRexRequestModel requestModel = new DalraRexRequestModel(userId, secRes);
        String jsonData = requestModel.toJson();
        ApiRequest postRequest = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl,
                "alexa/skills/enablement",
                jsonData, HttpMethod.POST,
                this, null, new PostDalraRexResponseParser());
        execute(postRequest);
    }

    @Override
    public void onComplete(final Object data) {
        // The base class handles completion first. After that, the result is routed by the api
        // type recorded by the last request method.
        super.onComplete(data);
        if (mApiType == AlexaApiType.GET_ALEXA_LINKING_DETAILS) {
            // The cast matches the parser given to the GET request. If data were of another type,
            // the cast would throw ClassCastException.
            mCallBackObject.onData((GetDalraRexResponseParser) data);
        } else if (mApiType == AlexaApiType.POST_ALEXA_SKILL_ENABLEMENT) {
            mCallBackObject.onData((PostDalraRexResponseParser) data);
        } else if (mApiType == AlexaApiType.DELETE_ALEXA_LINKING_DETAILS) {
            mCallBackObject.onSuccess(mApiType);
        }
    }
}
