/*
 * Fetches a location's face-recognition configuration and hands the parsed result to a callback.
 * getFaceRecognitionConfig stores the request type and callback in inherited fields before calling
 * execute, and onComplete reads those same fields afterwards. The fields therefore hold whatever
 * the most recent call set.
 */
package belrotia;

import app.deviceflow.LogUtils;
import app.veldevio.parsing.ConfigurationResponseParser;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;

public final class FaceRecognitionConfigApi extends BaseNetworkManger {
    @Override
    public final void onComplete(Object result) {
        super.onComplete(result);
        FaceRecognitionConfigApiType faceRecognitionConfigApiType = (FaceRecognitionConfigApiType) this.mApiType;
        // Nothing is delivered when no callback was given or the stored type is not GET_FR_CONFIG.
        if (this.mCallBackObject == null || !FaceRecognitionConfigApiType.GET_FR_CONFIG.equals(faceRecognitionConfigApiType)) {
            return;
        }
        this.mCallBackObject.onData((ConfigurationResponseParser) result);
    }

    public final void getFaceRecognitionConfig(String locationId, RequestCallback requestCallback) {
        this.mApiType = FaceRecognitionConfigApiType.GET_FR_CONFIG;
        this.mCallBackObject = requestCallback;
        execute(new ApiRequest(LogUtils.concatThree("api/v3/locations/", locationId, "/configuration"), "", http.HttpMethod.GET, this, null, new ConfigurationResponseParser(null)));
    }
}
