/*
 * Fetches device end-of-life details with one GET request. The request type and callback are
 * stored on the instance before execute, so onComplete can check that type and pass the parsed
 * EolInfoResponseModel to the callback's onData.
 */
package eol;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import app.eol.EolInfoResponseModel;
import http.HttpMethod;

public final class EolInfoApi extends BaseNetworkManger {

    public final void getEolInfo(final RequestCallback callback) {
        mApiType = EolRequestType.GET_EOL_INFO;
        mCallBackObject = callback;
        execute(new ApiRequest("api/v1/devices/endoflife", "", HttpMethod.GET, this, null, new EolInfoResponseModel(null)));
    }

    @Override
    public final void onComplete(Object responseJson) {
        super.onComplete(responseJson);
        if (mApiType == EolRequestType.GET_EOL_INFO) {
            mCallBackObject.onData((EolInfoResponseModel) responseJson);
        }
    }
}
